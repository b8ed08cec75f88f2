/*
 * Reads ad-related settings as booleans or counts. Each getter passes an AdFlags key and a name
 * string to AdRequest.getPreferencesCustom, then converts the returned string with
 * AdRequest.toBoolean or AdRequest.toIntformultiAd. The class holds no state, so every call reads
 * the setting again and callers may call the methods in any order. The flag and count getters come
 * in suffix groups (Search, none, Inside, Outside), and the three adRequestCount variants also log
 * the value they return.
 */
package com.elvania.videoreverse.Config;

import android.content.Context;
import android.util.Log;

import com.elvania.Network.AdFlags;
import com.elvania.Network.AdRequest;

import java.util.ArrayList;

public class appCode {


    /**
     * Search group flag, read from galleryMultyAdsSearch with the name "gallery_multy_ads_search".
     */
    public static boolean getmultflagforgallarySearch(Context context) {

        boolean gallerySearch = false;
        String bnngetPref = AdRequest.getPreferencesCustom(context, AdFlags.galleryMultyAdsSearch,
                "gallery_multy_ads_search");
        gallerySearch = AdRequest.toBoolean(bnngetPref);

        return gallerySearch;
    }

    public static int getmultflagCountforgallarySearch(Context context) {


        int multflagCountforgallery = 0;
        String bnngetPrefCount = AdRequest.getPreferencesCustom(context,
                AdFlags.galleryMultyAdsCounterSearch,
                "gallery_multy_ads_search");
        multflagCountforgallery = AdRequest.toIntformultiAd(bnngetPrefCount);
        return multflagCountforgallery;
    }

    /**
     * This method and getmultflagforgallaryInside pass the same Facebook_Multi_Flag key and name,
     * so both report the same stored setting.
     */
    public static boolean getmultflagforgallary(Context context) {

        boolean getmultflagforgallarys = false;
        String bnngetPref = AdRequest.getPreferencesCustom(context,
                AdFlags.Facebook_Multi_Flag, "Facebook_Multi_Flag");
        getmultflagforgallarys = AdRequest.toBoolean(bnngetPref);

        return getmultflagforgallarys;
    }

    /**
     * For the group without a suffix, the flag reads Facebook_Multi_Flag but the count reads
     * galleryMultyAdsCounter.
     */
    public static int getmultflagCountforgallary(Context context) {


        int multflagCountforgallery = 0;
        String bnngetPrefCount = AdRequest.getPreferencesCustom(context,
                AdFlags.galleryMultyAdsCounter, "gallery_multy_ads");
        multflagCountforgallery = AdRequest.toIntformultiAd(bnngetPrefCount);
        return multflagCountforgallery;
    }


    public static boolean getmultflagforgallaryInside(Context context) {

        boolean getmultflagforgallarys = false;
        String bnngetPref = AdRequest.getPreferencesCustom(context,
                AdFlags.Facebook_Multi_Flag, "Facebook_Multi_Flag");
        getmultflagforgallarys = AdRequest.toBoolean(bnngetPref);

        return getmultflagforgallarys;
    }

    public static int getmultflagCountforgallaryInside(Context context) {


        int multflagCountforgallery = 0;
        String bnngetPrefCount = AdRequest.getPreferencesCustom(context,
                AdFlags.galleryMultyAdsCounterInside, "gallery_multy_ads_inside");
        multflagCountforgallery = AdRequest.toIntformultiAd(bnngetPrefCount);
        return multflagCountforgallery;
    }


    /**
     * The Outside group reads the Output key and the "gallery_multy_ads_output" name, the same
     * name string that its count getter uses.
     */
    public static boolean getmultflagforgallaryOutside(Context context) {

        boolean getmultflagforgallarys = false;
        String bnngetPref = AdRequest.getPreferencesCustom(context,
                AdFlags.galleryMultyAdsOutput, "gallery_multy_ads_output");
        getmultflagforgallarys = AdRequest.toBoolean(bnngetPref);

        return getmultflagforgallarys;
    }

    public static int getmultflagCountforgallaryOutside(Context context) {


        int multflagCountforgallery = 0;
        String bnngetPrefCount = AdRequest.getPreferencesCustom(context,
                AdFlags.galleryMultyAdsCounterOutput, "gallery_multy_ads_output");
        multflagCountforgallery = AdRequest.toIntformultiAd(bnngetPrefCount);
        return multflagCountforgallery;
    }

    /**
     * Each adRequestCount variant logs its parsed value at error level under the tag
     * "adRequestCount" before returning it. The three differ only in the AdFlags key and the name
     * string.
     */
    public static int adRequestCount(Context activity) {
        int adRequestCount = 0;

        String getPref = AdRequest.getPreferencesCustom(activity,
                AdFlags.gallery_multy_request, "gallery_multy_request");
        adRequestCount = AdRequest.toIntformultiAd(getPref);
        Log.e("adRequestCount", "adRequestCount: " + adRequestCount);
        return adRequestCount;

    }

    public static int adRequestCountInside(Context activity) {
        int adRequestCount = 0;

        String getPref = AdRequest.getPreferencesCustom(activity,
                AdFlags.gallery_multy_request_inside, "gallery_multy_request_inside");
        adRequestCount = AdRequest.toIntformultiAd(getPref);
        Log.e("adRequestCount", "adRequestCount: " + adRequestCount);
        return adRequestCount;

    }

    public static int adRequestCountOutput(Context activity) {
        int adRequestCount = 0;

        String getPref = AdRequest.getPreferencesCustom(activity,
                AdFlags.gallery_multy_request_output, "gallery_multy_request_output");
        adRequestCount = AdRequest.toIntformultiAd(getPref);
        Log.e("adRequestCount", "adRequestCount: " + adRequestCount);
        return adRequestCount;

    }

    /**
     * Both showfacebookAds methods ignore arrFolders and the context and return false.
     */
    public static boolean showfacebookAdsInputGallaryinside(ArrayList arrFolders, Context activity) {
        return false;
    }

    public static boolean showfacebookAdsInputGallaryoutside(ArrayList arrFolders, Context activity) {
        return false;
    }


}

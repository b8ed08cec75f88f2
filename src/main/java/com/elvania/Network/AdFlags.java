/*
 * Declares named text constants, each string equal to its own field name, plus one long value,
 * grouped by name prefix into banner, full-screen, gallery, native, alert, purchase, version and
 * Facebook sets. All fields are static and none is final, so any code can reassign one at run time
 * and every later reader sees the new value.
 */
package com.elvania.Network;

/**
 * Holds no instance state; every member is reached through the class, and the implicit public
 * constructor creates an object with nothing in it.
 */
public class AdFlags {
    /**
     * Each value copies its identifier text exactly, so renaming a field in code leaves the string
     * unchanged, while editing the string changes the value that every user of the field reads.
     */
    public static String Local = "Local";

    public static String Banner_Flag_ON_OFF = "Banner_Flag_ON_OFF";
    public static String FirebaseRepeate = "FirebaseRepeate";
    public static String Banner_Init_Parse = "Banner_Init_Parse";
    public static String Banner_Init_App = "Banner_Init_App";
    public static String QueryFlag_ON_OFF = "QueryFlag_ON_OFF";
    public static String QueryFlag_Time = "QueryFlag_Time";
    /**
     * The string keeps the identifier's exact spelling, FireTme, so any comparison written against
     * a literal must match it character for character.
     */
    public static String QueryFlag_FireTme = "QueryFlag_FireTme";
    public static String FullScreen_AppCounter = "FullScreen_AppCounter";
    public static String FullScreen_App_OnlyOnce = "FullScreen_App_OnlyOnce";
    public static String FullScreen_ParseCounter = "FullScreen_ParseCounter";
    public static String FullScreen_Flag_ON_OFF = "FullScreen_Flag_ON_OFF";
    public static String FullScreen_Init_ParseCounter = "FullScreen_Init_ParseCounter";
    public static String FullScreen_Init_AppCounter = "FullScreen_Init_AppCounter";
    public static String gallery_multy_request = "gallery_multy_request";
    public static String gallery_multy_request_inside = "gallery_multy_request_inside";
    public static String gallery_multy_request_output = "gallery_multy_request_output";
    public static String galleryMultyAds = "galleryMultyAds";
    public static String galleryMultyAdsCounter = "galleryMultyAdsCounter";
    public static String galleryMultyAdsInside = "galleryMultyAdsInside";
    public static String galleryMultyAdsCounterInside = "galleryMultyAdsCounterInside";
    public static String galleryMultyAdsOutput = "galleryMultyAdsOutput";
    public static String galleryMultyAdsCounterOutput = "galleryMultyAdsCounterOutput";
    public static String galleryMultyAdsSearch = "galleryMultyAdsSearch";
    public static String galleryMultyAdsCounterSearch = "galleryMultyAdsCounterSearch";
    public static String home_Activity_native = "home_Activity_native";
    public static String Output_Activity_native = "Output_Activity_native";
    public static String video_Activity_native = "video_Activity_native";
    public static String bucket_Activity_native = "bucket_Activity_native";
    public static String InappAleart_ParseCounter = "InappAleart_ParseCounter";
    public static String RatingAleart_ParseCounter = "RatingAleart_ParseCounter";
    public static String InappAleart_Flag_ON_OFF = "InappAleart_Flag_ON_OFF";
    public static String RatingAleart_Flag_ON_OFF = "RatingAleart_Flag_ON_OFF";
    public static String InappAleart_Flag_show_never = "InappAleart_Flag_show_never";
    public static String RatingAleart_Flag_show_never = "RatingAleart_Flag_show_never";
    public static String Inapp_counter = "Inapp_counter";
    public static String Rating_InappCounter = "Rating_InappCounter";
    public static String interstitial_time = "interstitial_time";
    /**
     * The only field here without a string value and without an initializer; as a static long it
     * holds 0 until some code assigns it.
     */
    public static long interstitial_time_show_time_in_sec;
    public static String show_interstitial_ads_time = "show_interstitial_ads_time";
    public static String show_interstitial_ads_time_flag = "show_interstitial_ads_time_flag";

    public static String Purchage_Feature_flag_ON_OFF = "Purchage_Feature_flag_ON_OFF";
    public static String purchaseFlag = "purchaseFlag";
    public static String appVersionNew = "appVersionNew";
    public static String appVersionPrev = "appVersionPrev";
    public static String appVersionflagSetUnset = "appVersionflagSetUnset";

    public static String Facebook_Flag = "Facebook_Flag";
    public static String Facebook_Multi_Flag = "Facebook_Multi_Flag";
    public static String Facebook_Progress_Activity = "Facebook_Progress_Activity";
    public static String FaceboookAppCounter = "FaceboookAppCounter";
    public static String FaceboookInitFireCount = "FaceboookInitFireCount";
    public static String FaceboookInitAppCount = "FaceboookInitAppCount";
    /**
     * Values like this one keep the triple o of Faceboook, so a literal spelled Facebook would not
     * match.
     */
    public static String FaceboookInputGalleryMultiAddCounter = "FaceboookInputGalleryMultiAddCounter";
    public static String FaceboookInputGalleryMultiAddTrueFalse = "FaceboookInputGalleryMultiAddTrueFalse";
    public static String FaceboookFireCounter = "FaceboookFireCounter";
    public static String FaceboookInputGallery = "FaceboookInputGallery";

    public static String PurchageParseCounter = "PurchageParseCounter";
    /**
     * The extra spaces before the equals sign do not affect the value, which is still the bare
     * identifier text.
     */
    public static String PurchageAppCounter   = "PurchageAppCounter";

    //User Type..........................
    public static String userType  = "userType";
}

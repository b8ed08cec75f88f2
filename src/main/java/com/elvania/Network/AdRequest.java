/*
 * Decides per screen whether to show an AdMob interstitial or banner, using flags and counters
 * stored as strings in the default SharedPreferences under keys made of a flag name plus a suffix
 * (a screen name, or a fixed group such as "InApp" or "Query"). Remote settings arrive from the
 * Firebase Realtime Database node "results": the listener fills adList, and setAdsFlagsUsingParse
 * maps each record's id onto preference keys. A screen calls ShowingAd, which first increments its
 * counters (checkAddFlag) and then lets ShowAd and showInterstitialAds compare them with the
 * remote thresholds, showing a preloaded interstitial or starting a load. The static
 * interstitialAd, adList and the activity latch are shared by every caller, and a stored purchase
 * flag under "InApp" suppresses both ad kinds.
 */
package com.elvania.Network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.elvania.videoreverse.Activity.HomeActivity;
import com.elvania.videoreverse.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

    /**
     * Set only in onAdLoaded and cleared to null when the ad is dismissed, fails to show or fails
     * to load, so a non-null value means an unused loaded ad is ready.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    static AdView adView;
    /**
     * Refilled from scratch on each Firebase data change and read by setAdsFlagsUsingParse right
     * after, so it holds only the latest snapshot.
     */
    public static       List<FirebaseRequest> adList    = new ArrayList<>();
    public static       Handler               myHandler = new Handler();
    public static       Runnable              updateRunnable;
    /**
     * Latch for setQueryFire: true until its first call in this process, then false, so the query
     * check runs at most once per process.
     */
    public static       boolean               activity  = true;
    public static       boolean               adflag    = true;

    /**
     * Both show paths reset the stored app counter through setCounter, which starts the count
     * again. When interstitialAd is null it only starts a load and leaves the counters alone, so
     * the next eligible call tries to show again. Example: parseCounter 3 and counter reset to -1;
     * the following ShowingAd calls raise it to 0, 1, 2, 3, so the fourth call shows.
     */
    public static void showInterstitialAds(boolean ads_flag, int appCounter, int parseCounter, int initAppCounter, int initParseCounter, boolean show_once,
                                           Context mContext, int fullScreenAdCounter, String Activity_STR) {


        // An app counter of exactly 1000 takes the first path, which shows only while show_once is
        // true; otherwise the counter must have reached parseCounter. Both paths also need the
        // init counter to have reached its remote threshold.
        if (ads_flag && appCounter == 1000 && initAppCounter >= initParseCounter) {
            if (show_once) {
                if (interstitialAd != null) {
                    // mContext must be an Activity, or the cast throws ClassCastException;
                    // ShowingAd catches and drops it.
                    interstitialAd.show((Activity) mContext);
                    //set ads counter when ads activity open once.
                    setCounter(fullScreenAdCounter, mContext, Activity_STR);
                } else {
                    // The load is asynchronous, so nothing is shown on this call; the ad becomes
                    // available to a later call.
                    loadInterstitialAd(mContext);
                }
            }
        } else if (ads_flag && appCounter >= parseCounter && initAppCounter >= initParseCounter) {
            if (interstitialAd != null) {
                interstitialAd.show((Activity) mContext);

                //set ads counter when ads activity repeats.
                setCounter(fullScreenAdCounter - 1, mContext, Activity_STR);
            } else {
                loadInterstitialAd(mContext);
            }
        }
    }

    /**
     * Requests one interstitial unless the purchase flag is set; the result is delivered to the
     * callback and stored in the static field, and the caller does not wait for it.
     */
    public static void loadInterstitialAd(final Context mContext) {
        boolean purchage_falg = toBoolean(getPreferencesCustom(mContext, AdFlags.purchaseFlag, "InApp"));
        if (!purchage_falg) {
            // The ad unit id comes from the string resource admob_Interstitial_Id.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(mContext, mContext.getString(R.string.admob_Interstitial_Id), new com.google.android.gms.ads.AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The interstitialAd reference will be null until
                            // an ad is loaded.
                            AdRequest.interstitialAd = interstitialAd;
                            // Clearing the reference after dismissal or show failure makes the
                            // next showInterstitialAds call request a fresh load instead of
                            // reusing a spent ad.
                            AdRequest.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    AdRequest.interstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    AdRequest.interstitialAd = null;
                                    Log.d("TAG", "The ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            Log.d("MainActivity", loadAdError.toString());
                            // Leaving the field null makes the next eligible show call retry the
                            // load.
                            AdRequest.interstitialAd = null;
                        }
                    });
        }
    }


    /**
     * Always resets the screen's app counter to -1. The parity of the argument picks the only-once
     * flag: showInterstitialAds passes fullScreenAdCounter on the first path and
     * fullScreenAdCounter - 1 on the repeat path.
     */
    public static void setCounter(int fullScreenAdCounter, final Context mContext, String activity_name) {
        // Example with fullScreenAdCounter 3: the first path passes 3 (odd) and stores "true"; the
        // repeat path passes 2 (even) and stores "false".
        if (fullScreenAdCounter % 2 == 0) {
            AdRequest.setPreferencesCustom(mContext, AdFlags.FullScreen_AppCounter, "-1", activity_name);
            AdRequest.setPreferencesCustom(mContext, AdFlags.FullScreen_App_OnlyOnce, "false", activity_name);
        } else {
            AdRequest.setPreferencesCustom(mContext, AdFlags.FullScreen_AppCounter, "-1", activity_name);
            AdRequest.setPreferencesCustom(mContext, AdFlags.FullScreen_App_OnlyOnce, "true", activity_name);
        }
    }

    /**
     * Fetches remote settings only when the query throttle allows it. The last fetch time (ms) and
     * the interval in hours are both read from the "Query" group.
     */
    public static void setQueryFireTime(Context mContext, String[] activityNames) {

        long query_fire_time_long = Long.parseLong(getPreferencesCustom(mContext, AdFlags.QueryFlag_FireTme, "Query"));
        long time_now = System.currentTimeMillis();
        long time_counter_int = Long.parseLong(getPreferencesCustom(mContext, AdFlags.QueryFlag_Time, "Query"));
        // Hours to milliseconds in long arithmetic, e.g. an interval of 6 gives 6 * 60 * 60 * 1000
        // = 21,600,000 ms.
        long time_counter_long = (time_counter_int * 60 * 60 * 1000);
        long query_counter = time_now - query_fire_time_long;

        // Takes the absolute difference, so a fetch time later than the current clock still counts
        // by its distance. With the default fire time "0" the difference is the whole epoch time,
        // so the first check passes.
        if (query_counter < 0) {
            query_counter = query_counter * (-1);
        }
        // A failed package lookup is only printed and does not stop the method.
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            int versionCode = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With the throttle flag off (default "false") every call fetches; only when it is on does
        // the elapsed time have to reach the interval.
        if (toBoolean(getPreferencesCustom(mContext, AdFlags.QueryFlag_ON_OFF, "Query"))) {
            if (query_counter >= time_counter_long) {
                // fetching the values of flags and counters from Firebase.
                setAdsFlagsUsingParseFirebase(mContext);
            }
        } else {
            // fetching the values of flags and counters from Firebase.
            setAdsFlagsUsingParseFirebase(mContext);
        }

    }

    /**
     * Reads the screen's six stored values under the Activity_STR suffix and passes them on; the
     * purchase flag is read under the fixed "InApp" suffix, and when it is true nothing happens.
     */
    public static void ShowAd(final Context mContext, final int fullScreenAdCounter, final String Activity_STR) {

        boolean purchage_falg = toBoolean(getPreferencesCustom(mContext, AdFlags.purchaseFlag, "InApp"));

        if (!purchage_falg) {
            final boolean flag_Ads = toBoolean(getPreferencesCustom(mContext, AdFlags.FullScreen_Flag_ON_OFF, Activity_STR));
            final int appCounter = stringToint(getPreferencesCustom(mContext, AdFlags.FullScreen_AppCounter, Activity_STR));
            final int parseCounter = stringToint(getPreferencesCustom(mContext, AdFlags.FullScreen_ParseCounter, Activity_STR));
            final int initAppCounter = stringToint(getPreferencesCustom(mContext, AdFlags.FullScreen_Init_AppCounter, Activity_STR));
            final int initParseCounter = stringToint(getPreferencesCustom(mContext, AdFlags.FullScreen_Init_ParseCounter, Activity_STR));
            final boolean Full_screen = toBoolean(getPreferencesCustom(mContext, AdFlags.FullScreen_App_OnlyOnce, Activity_STR));

            // Each of these keys has a non-empty default in getPreferences, so stringToint and
            // toBoolean receive a string even before any remote values are stored.
            showInterstitialAds(flag_Ads, appCounter, parseCounter, initAppCounter, initParseCounter, Full_screen, mContext, fullScreenAdCounter, Activity_STR);
        }
    }

    /**
     * Returns 20 whenever s is not a valid int, including null, since Integer.parseInt then
     * throws; e.g. "7" gives 7 and "abc" gives 20.
     */
    public static int toIntformultiAd(String s) {
        int result = 0;
        try {
            result = Integer.parseInt(s);
        } catch (Exception e) {
            result = 20;
        }
        return result;
    }

    /**
     * Raises three per-screen counters by one per call, each only while it stays within its cap.
     * Defaults of "-1" become "0" on the first call.
     */
    public static void checkAddFlag(final Context context, final String Activity_STR) {
        // The app counter keeps growing while it is at most 100000 and stops at 100001; the two
        // init counters stop at 1001.
        if (stringToint(getPreferencesCustom(context, AdFlags.FullScreen_AppCounter, Activity_STR)) <= 100000) {
            setPreferencesCustom(context, AdFlags.FullScreen_AppCounter, "" + (stringToint(getPreferencesCustom(context, AdFlags.FullScreen_AppCounter, Activity_STR)) + 1), Activity_STR);
        }

        if (stringToint(getPreferencesCustom(context, AdFlags.FullScreen_Init_AppCounter, Activity_STR)) <= 1000) {
            setPreferencesCustom(context, AdFlags.FullScreen_Init_AppCounter, "" + (stringToint(getPreferencesCustom(context, AdFlags.FullScreen_Init_AppCounter, Activity_STR)) + 1), Activity_STR);
        }

        if (stringToint(getPreferencesCustom(context, AdFlags.Banner_Init_App, Activity_STR)) <= 1000) {
            setPreferencesCustom(context, AdFlags.Banner_Init_App, "" + (stringToint(getPreferencesCustom(context, AdFlags.Banner_Init_App, Activity_STR)) + 1), Activity_STR);
        }
    }

    /**
     * Writes under key + s, the same concatenation getPreferencesCustom reads, so a value is found
     * only when read back with the same suffix.
     */
    public static void setPreferencesCustom(Context context, String key, String value, String s) {
        setPreferences(context, key + s, value);
    }

    /**
     * commit() writes synchronously on the calling thread; its boolean result is ignored.
     */
    public static void setPreferences(Context context, String key, String value) {
        SharedPreferences pref;
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The key passed in already ends with the suffix; s is used only to rebuild each candidate
     * flag name and choose that flag's default. Names are compared ignoring case, but the lookup
     * itself uses the exact key.
     */
    public static String getPreferences(Context context, String key, String s) {

        SharedPreferences pref;
        pref = PreferenceManager.getDefaultSharedPreferences(context);

        String data = "";

        // A key that matches no listed flag keeps data empty and so returns null.
        if (key.equalsIgnoreCase(AdFlags.Banner_Flag_ON_OFF + s)) {
            data = pref.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.Banner_Init_App + s)) {
            data = pref.getString(key, "-1");
        } else if (key.equalsIgnoreCase(AdFlags.Banner_Init_Parse + s)) {
            data = pref.getString(key, "-1");
        } else if (key.equalsIgnoreCase(AdFlags.FullScreen_Flag_ON_OFF + s)) {
            data = pref.getString(key, "false");
        } else if (key.equalsIgnoreCase(AdFlags.FullScreen_App_OnlyOnce + s)) {
            data = pref.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.FullScreen_AppCounter + s)) {
            data = pref.getString(key, "-1");
        } else if (key.equalsIgnoreCase(AdFlags.FullScreen_ParseCounter + s)) {
            data = pref.getString(key, "-1");
        } else if (key.equalsIgnoreCase(AdFlags.FullScreen_Init_AppCounter + s)) {
            data = pref.getString(key, "-1");
        } else if (key.equalsIgnoreCase(AdFlags.FullScreen_Init_ParseCounter + s)) {
            data = pref.getString(key, "-1");
        } else if (key.equalsIgnoreCase(AdFlags.QueryFlag_ON_OFF + s)) {
            data = pref.getString(key, "false");
        } else if (key.equalsIgnoreCase(AdFlags.QueryFlag_FireTme + s)) {
            data = pref.getString(key, "" + 0);
        } else if (key.equalsIgnoreCase(AdFlags.QueryFlag_Time + s)) {
            data = pref.getString(key, "0");
        } else if (key.equalsIgnoreCase(AdFlags.purchaseFlag + s)) {
            data = pref.getString(key, "false");
        } else if (key.equalsIgnoreCase(AdFlags.show_interstitial_ads_time_flag + s)) {
            data = pref.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.show_interstitial_ads_time + s)) {
            data = pref.getString(key, "60");
        } else if (key.equalsIgnoreCase(AdFlags.Facebook_Flag + s)) {
            data = pref.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.Facebook_Multi_Flag + s)) {
            data = pref.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.FaceboookInputGalleryMultiAddTrueFalse + s)) {
            data = pref.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.FaceboookInputGalleryMultiAddCounter + s)) {
            data = pref.getString(key, "20");
        } else if (key.equalsIgnoreCase(AdFlags.Output_Activity_native + s)) {
            data = pref.getString(key, "false");
        } else if (key.equalsIgnoreCase(AdFlags.home_Activity_native + s)) {
            data = pref.getString(key, "false");
        } else if (key.equalsIgnoreCase(AdFlags.bucket_Activity_native + s)) {
            data = pref.getString(key, "false");
        } else if (key.equalsIgnoreCase(AdFlags.video_Activity_native + s)) {
            data = pref.getString(key, "false");

        } else if (key.equalsIgnoreCase(AdFlags.galleryMultyAds + s)) {
            data = pref.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.galleryMultyAdsCounter + s)) {
            data = pref.getString(key, "10");
        } else if (key.equalsIgnoreCase(AdFlags.galleryMultyAdsSearch + s)) {
            data = pref.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.galleryMultyAdsCounterSearch + s)) {
            data = pref.getString(key, "10");
        } else if (key.equalsIgnoreCase(AdFlags.galleryMultyAdsInside + s)) {
            data = pref.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.galleryMultyAdsCounterInside + s)) {
            data = pref.getString(key, "10");
        } else if (key.equalsIgnoreCase(AdFlags.galleryMultyAdsOutput + s)) {
            data = pref.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.galleryMultyAdsCounterOutput + s)) {
            data = pref.getString(key, "10");
        } else if (key.equalsIgnoreCase(AdFlags.gallery_multy_request + s)) {
            data = pref.getString(key, "" + 2);
        } else if (key.equalsIgnoreCase(AdFlags.gallery_multy_request_inside + s)) {
            data = pref.getString(key, "" + 2);
        } else if (key.equalsIgnoreCase(AdFlags.gallery_multy_request_output + s)) {
            data = pref.getString(key, "" + 2);
        } else if (key.equalsIgnoreCase(AdFlags.Rating_InappCounter + s)) {
            data = pref.getString(key, "" + 0);
        } else if (key.equalsIgnoreCase(AdFlags.Inapp_counter + s)) {
            data = pref.getString(key, "" + 0);
        } else if (key.equalsIgnoreCase(AdFlags.InappAleart_Flag_ON_OFF + s)) {
            data = pref.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.InappAleart_ParseCounter + s)) {
            data = pref.getString(key, "5");
        } else if (key.equalsIgnoreCase(AdFlags.RatingAleart_Flag_ON_OFF + s)) {
            data = pref.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.RatingAleart_ParseCounter + s)) {
            data = pref.getString(key, "2");
        } else if (key.equalsIgnoreCase(AdFlags.RatingAleart_Flag_show_never + s)) {
            data = pref.getString(key, "false");

        } else if (key.equalsIgnoreCase(AdFlags.InappAleart_Flag_show_never + s)) {
            data = pref.getString(key, "false");


        } else if (key.equalsIgnoreCase(AdFlags.appVersionflagSetUnset + s)) {
            // By default set to flag true.
            data = pref.getString(key, "true");
        } else if (key.equalsIgnoreCase(AdFlags.appVersionNew + s)) {

            data = pref.getString(key, "0");
        } else if (key.equalsIgnoreCase(AdFlags.appVersionPrev + s)) {

            data = pref.getString(key, "0");
        } else if (key.equalsIgnoreCase(AdFlags.userType + s)) {

            data = pref.getString(key, "0");

        } else if (key.equalsIgnoreCase(AdFlags.Purchage_Feature_flag_ON_OFF + s)) {

            data = pref.getString(key, "false");

        } else if (key.equalsIgnoreCase(AdFlags.PurchageAppCounter + s)) {

            data = pref.getString(key, "0");

        } else if (key.equalsIgnoreCase(AdFlags.PurchageParseCounter + s)) {

            data = pref.getString(key, "2");

        } else if (key.equalsIgnoreCase(AdFlags.FirebaseRepeate + s)) {
            data = pref.getString(key, "5");
        } else if (key.equalsIgnoreCase(AdFlags.Local + s)) {
            data = pref.getString(key, "5");
        }

        // An empty stored string is also turned into null, the same as an unknown key.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return data;
    }

    public static String getPreferencesCustom(Context context, String key, String s) {

        return getPreferences(context, key + s, s);
    }

    /**
     * Parses a decimal string digit by digit without validation: "-1" gives isNeg true, i = 1, num
     * = 1, then -1; "12" gives 1, then 12.
     */
    public static int stringToint(String st) {
        int num = 0;
        int i = 0;
        boolean isNeg = false;

        int len = st.length();


        // An empty string throws StringIndexOutOfBoundsException here and null throws
        // NullPointerException.
        if (st.charAt(0) == '-') {
            isNeg = true;
            i = 1;
        }

        // Characters other than digits are not rejected; each adds its char offset from '0', and
        // large values wrap around in int.
        while (i < len) {
            num *= 10;
            num += (st.charAt(i++) - '0');
        }

        if (isNeg) {
            num = -num;
        }

        return num;
    }

    /**
     * True only for "true" in any letter case; null and every other string give false.
     */
    public static boolean toBoolean(String result) {

        boolean r = false;

        try {
            r = Boolean.parseBoolean(result);

        } catch (Exception e) {


        }
        return r;
    }

    /**
     * True only when there is an active network and it reports a connection.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        System.out.println("Internet access");
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }


    /**
     * Runs setQueryFireTime on the first call in this process only, because the latch is cleared
     * right after.
     */
    public static void setQueryFire(final Context mContext, final String[] Activity_name) {
        Log.d("query call yes", "testeryes");
        if (activity) {
            Log.d("query call yes", "testeryes");
            setQueryFireTime(mContext, Activity_name);
            activity = false;
        }
    }

	/**
	 * Gives up early when the banner flag is off or the init counter is still below its remote
	 * threshold; in those cases the banner view's visibility is not changed.
	 */
	public static void show_bannerAdd(final Context context, String Activity_STR) {

        boolean flag = toBoolean(getPreferencesCustom(context, AdFlags.Banner_Flag_ON_OFF, Activity_STR));
        if (!flag) {
            return;
        }
        // Example with Banner_Init_Parse 3: the counter starts at -1 and checkAddFlag raises it to
        // 0, 1, 2, 3, so the banner loads from the fourth ShowingAd call on; with the default -1
        // it loads from the first.
        int Banner_Init_App = stringToint(getPreferencesCustom(context, AdFlags.Banner_Init_App, Activity_STR));
        int Banner_Init_Parse = stringToint(getPreferencesCustom(context, AdFlags.Banner_Init_Parse, Activity_STR));

        //banner add show only after add init counter(Banner_Init_App) greater than parse intional ads counter Banner_Init_Parse
        if (!(Banner_Init_App >= Banner_Init_Parse)) {
            return;
        }

        // Needs an Activity whose layout contains the view id MainadView.
        adView = ((Activity) context).findViewById(R.id.MainadView);
        boolean purchage_falg = toBoolean(getPreferencesCustom(context, AdFlags.purchaseFlag, "InApp"));
        // Loads a new banner request on each call while online and not purchased; otherwise the
        // view is hidden.
        if (isOnline(context) && !purchage_falg) {

            adView.setVisibility(View.VISIBLE);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {

            adView.setVisibility(View.GONE);
        }
    }

        /**
         * Main entry for a screen, with order mattering: counters are raised before they are read,
         * so this call counts toward the thresholds. Any exception, such as a failed cast or a
         * parse of a null string, is caught and dropped.
         */
        public static void ShowingAd(final Context context, int fullAdCounter, boolean ad_banner, String Activity_STR) {
        try {
            checkAddFlag(context, Activity_STR);
            ShowAd(context, fullAdCounter, Activity_STR);
            if (ad_banner) {
                show_bannerAdd(context, Activity_STR);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Registers a listener on the "results" node. addValueEventListener keeps it attached, so
     * onDataChange runs for the current data and again on each later change, and each call of this
     * method adds another listener.
     */
    public static void setAdsFlagsUsingParseFirebase(final Context mContext) {




            Log.e("firebase data", "calling....");
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
            DatabaseReference databaseReference = firebaseDatabase.getReference().child("results");
            // The callbacks run later, so the caller returns before any preference is updated.
            databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Log.e("firebase data", ":data" + snapshot);
                    adList.clear();
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        // Every child must have all five fields; a missing one gives a null value
                        // and toString throws inside the callback.
                        String act_Counter = dataSnapshot.child("act_Counter").getValue().toString();
                        String act_Flag = dataSnapshot.child("act_Flag").getValue().toString();
                        String act_Id = dataSnapshot.child("act_Id").getValue().toString();
                        String act_Init = dataSnapshot.child("act_Init").getValue().toString();
                        String act_Name = dataSnapshot.child("act_Name").getValue().toString();
                        Log.e("act_Counter",": "+act_Counter);
                        Log.e("act_Flag",": "+act_Flag);
                        Log.e("act_Id",": "+act_Id);
                        Log.e("act_Init",": "+act_Init);
                        Log.e("act_Name",": "+act_Name);
                        adList.add(new FirebaseRequest(act_Counter,act_Flag,act_Id,act_Init,act_Name));
                    }
                    // Maps the fresh list onto the screen names held in
                    // HomeActivity.Activity_name.
                    setAdsFlagsUsingParse(mContext,HomeActivity.Activity_name);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Log.e("firebase data", ""+error);
                }
            });
        }

    /**
     * Turns each remote record into preference writes chosen by its numeric id. Integer.parseInt
     * throws for an id, counter or init that is not a plain int, which ends the whole pass.
     */
    public static void setAdsFlagsUsingParse(Context mContext, String[] Activity_name) {

        if (adList != null) {

            for (int i = 0; i < adList.size(); i++) {

                // Ids arrive as strings, as do the counter and init fields.
                int act_id =Integer.parseInt(adList.get(i).getAct_Id());
                String act_name = adList.get(i).getAct_Name();
                boolean act_flag = Boolean.parseBoolean(adList.get(i).getAct_Flag());
                int act_counter = Integer.parseInt(adList.get(i).getAct_Counter());
                int act_init = Integer.parseInt(adList.get(i).getAct_Init());

                // Per-screen ids write once for each name contained in act_name; because
                // containment is by substring, a screen name found inside a longer one also
                // matches. Ids that are not per-screen write the same key on every pass of this
                // loop.
                for (String Activity_Counting : Activity_name) {
                    // Even ids other than 1102 and 3002 that are at most 200 or at least 300 set
                    // full-screen values. They apply to every activity whose name occurs in
                    // act_name as a substring.
                    if (((act_id % 2 == 0) && act_id != 1102 && act_id <= 200) || ((act_id % 2 == 0) && act_id != 1102 && act_id != 3002 && act_id >= 300)) {
                        if (act_name.contains(Activity_Counting)) {
                            setPreferencesCustom(mContext, AdFlags.FullScreen_Flag_ON_OFF, "" + act_flag, Activity_Counting);
                            setPreferencesCustom(mContext, AdFlags.FullScreen_ParseCounter, "" + act_counter, Activity_Counting);
                            setPreferencesCustom(mContext, AdFlags.FullScreen_Init_ParseCounter, "" + act_init, Activity_Counting);
                        }
                    } else if (act_id<1000 && act_id <= 200) {
                        if (act_name.contains(Activity_Counting)) {
                            setPreferencesCustom(mContext, AdFlags.Banner_Flag_ON_OFF, "" + act_flag, Activity_Counting);
                            setPreferencesCustom(mContext, AdFlags.Banner_Init_Parse, "" + act_init, Activity_Counting);
                        }

                    } else if (act_id == 201) {
                        // Global ids write under fixed suffixes named after the setting,
                        // independent of the screen name.
                        setPreferencesCustom(mContext, AdFlags.Facebook_Flag, "" + act_flag, "Facebook_Flag");
                    } else if (act_id == 202) {
                        setPreferencesCustom(mContext, AdFlags.Facebook_Multi_Flag, "" + act_flag, "Facebook_Multi_Flag");
                    } else if (act_id == 203) {
                        setPreferencesCustom(mContext, AdFlags.Output_Activity_native, "" + act_flag, "Output_Activity_native");
                    } else if (act_id == 204) {
                        setPreferencesCustom(mContext, AdFlags.home_Activity_native, "" + act_flag, "home_Activity_native");
                    } else if (act_id == 205) {
                        setPreferencesCustom(mContext, AdFlags.bucket_Activity_native, "" + act_flag, "bucket_Activity_native");
                    } else if (act_id == 206) {
                        setPreferencesCustom(mContext, AdFlags.video_Activity_native, "" + act_flag, "video_Activity_native");
                    } else if (act_id == 208) {
                        setPreferencesCustom(mContext, AdFlags.galleryMultyAds, "" + act_flag, "gallery_multy_ads");
                        setPreferencesCustom(mContext, AdFlags.galleryMultyAdsCounter, "" + act_counter, "gallery_multy_ads");
                    } else if (act_id == 209) {
                        setPreferencesCustom(mContext, AdFlags.galleryMultyAdsInside, "" + act_flag, "gallery_multy_ads_inside");
                        setPreferencesCustom(mContext, AdFlags.galleryMultyAdsCounterInside, "" + act_counter, "gallery_multy_ads_inside");
                    } else if (act_id == 210) {
                        setPreferencesCustom(mContext, AdFlags.galleryMultyAdsOutput, "" + act_flag, "gallery_multy_ads_output");
                        setPreferencesCustom(mContext, AdFlags.galleryMultyAdsCounterOutput, "" + act_counter, "gallery_multy_ads_output");
                    } else if (act_id == 211) {
                        setPreferencesCustom(mContext, AdFlags.galleryMultyAdsSearch, "" + act_flag, "gallery_multy_ads_search");
                        setPreferencesCustom(mContext, AdFlags.galleryMultyAdsCounterSearch, "" + act_counter, "gallery_multy_ads_search");
                    } else if (act_id == 212) {
                        setPreferencesCustom(mContext, AdFlags.gallery_multy_request, "" + act_counter, "gallery_multy_request");
                    } else if (act_id == 213) {
                        setPreferencesCustom(mContext, AdFlags.gallery_multy_request_inside, "" + act_counter, "gallery_multy_request_inside");
                    } else if (act_id == 214) {
                        setPreferencesCustom(mContext, AdFlags.gallery_multy_request_output, "" + act_counter, "gallery_multy_request_output");
                    } else if (act_id == 1001) {
                        // Id 1001 drives the fetch throttle: act_flag turns it on and act_counter
                        // becomes the interval in hours used by setQueryFireTime.
                        setPreferencesCustom(mContext, AdFlags.QueryFlag_ON_OFF, "" + act_flag, "Query");
                        setPreferencesCustom(mContext, AdFlags.QueryFlag_Time, "" + act_counter, "Query");
                    } else if (act_id == 1102) {
                        setPreferencesCustom(mContext, AdFlags.InappAleart_Flag_ON_OFF, "" + act_flag, "Inapp_activity_dialog");
                        setPreferencesCustom(mContext, AdFlags.InappAleart_ParseCounter, "" + act_counter, "Inapp_activity_dialog");
                    } else if (act_id == 3002) {
                        setPreferencesCustom(mContext, AdFlags.RatingAleart_Flag_ON_OFF, "" + act_flag, "Rating_dialog_show");
                        setPreferencesCustom(mContext, AdFlags.RatingAleart_ParseCounter, "" + act_counter, "Rating_dialog_show");
                    }
                }
                // Stamped after each record, so the stored fetch time is that of the last record;
                // an empty list leaves the old time in place.
                setPreferencesCustom(mContext, AdFlags.QueryFlag_FireTme, "" + System.currentTimeMillis(), "Query");
            }
        }

    }

}

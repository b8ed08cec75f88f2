/*
 * Builds the home screen's toolbar and two entry points, and starts a native-ad request while the
 * activity is created. The ads arrive later, through one callback per ad, which hands each to
 * NativeAdsManager after the list there was reset. Each time the screen comes to the front,
 * onStart passes the static screen names in Activity_name to AdRequest.setQueryFire. The two
 * clicks only start other activities.
 */
package com.elvania.videoreverse.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elvania.NativeAdsManager;
import com.elvania.Network.AdRequest;
import com.elvania.videoreverse.Config.appCode;
import com.elvania.videoreverse.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Opens the video folders or "My Studio", and loads the native ads that the lists place between
 * their rows.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Every screen name passed to AdRequest.ShowingAd; server flags are applied to each of them.
     */
    public static String[] Activity_name = {"bucket_Activity", "video_Activity", "Output_Activity", "searchvideo_Activity", "VideoReverse_Activity"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);
        Toolbar toolbar = findViewById(R.id.htab_toolbar);
        // getSupportActionBar returns this toolbar only after setSupportActionBar has run, so the
        // setTitle call on the next line depends on this order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        findViewById(R.id.linear_select_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, BucketActivity.class));
            }
        });
        findViewById(R.id.linear_select_studio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The folder that VideoReverseActivity.saveVideoinGallery saves into.
                Intent in = new Intent(HomeActivity.this, OutputActivity.class);
                // Same "bucketName" key that FolderViewAdapter passes to VideoActivity, but here
                // with a fixed name rather than an album read from a BucketEntryNew.
                in.putExtra("bucketName", "1VideoReverse");
                startActivity(in);
            }
        });
        loadNativeAds();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Placed in onStart rather than onCreate, so the call repeats every time the home screen
        // returns to view, not only when it is first built.
        AdRequest.setQueryFire(this, Activity_name);
    }

    private void loadNativeAds() {
        // Runs before the loader is built, so the reset happens before any callback of this batch
        // can add an ad.
        NativeAdsManager.cleanAdList();
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.admob_Native_advanced_Id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeAdsManager.addNativeAd(nativeAd);
                    }
                }).build();
        // The second argument is the most ads asked for in this batch. Each ad that loads fires
        // onNativeAdLoaded once, after onCreate has returned, so fewer ads than asked may arrive.
        adLoader.loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(), appCode.adRequestCount(this));
    }
}

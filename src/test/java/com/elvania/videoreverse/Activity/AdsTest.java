/*
 * Tests the ad rules on the screens: the banner's visibility by flag and by connectivity, when the
 * interstitial loads and is used up, and where native ad rows go in the folder list. Flags are
 * written as preferences with AdRequest.setPreferencesCustom before a screen is built. A new
 * screen is built for each check, so a changed flag takes effect.
 */
package com.elvania.videoreverse.Activity;

import static com.elvania.videoreverse.AppStartTest.copy;
import static com.elvania.videoreverse.AppStartTest.indexMedia;
import static com.elvania.videoreverse.AppStartTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvania.NativeAdsManager;
import com.elvania.Network.AdFlags;
import com.elvania.Network.AdRequest;
import com.elvania.media.MediaStoreProvider;
import com.elvania.videoreverse.R;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Registers an empty media provider, builds a new BucketActivity and returns its banner's
     * visibility. Calling it again after changing a flag reads the new setting.
     */
    private int bannerVisibility() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        return Robolectric.buildActivity(BucketActivity.class).setup().get().findViewById(R.id.MainadView).getVisibility();
    }

    @Test
    public void bannerShowsOnlineUnlessItsFlagIsOff() {
        // With the default network online and no flag stored, the banner shows.
        assertEquals(View.VISIBLE, bannerVisibility());
        AdRequest.setPreferencesCustom(app, AdFlags.Banner_Flag_ON_OFF, "false", "bucket_Activity");
        assertEquals(View.GONE, bannerVisibility());
    }

    @Test
    public void bannerHidesOffline() {
        // A null active network makes the device offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, bannerVisibility());
    }

    @Test
    public void interstitialLoadsWhenTheCounterIsReachedAndShowsOnTheNextVisit() {
        // The interstitial is static, so it is reset here to keep an ad from an earlier test out
        // of this count.
        AdRequest.interstitialAd = null;
        AdRequest.setPreferencesCustom(app, AdFlags.FullScreen_Flag_ON_OFF, "true", "video_Activity");
        // With the parse counter at 2, the first two calls only count.
        AdRequest.setPreferencesCustom(app, AdFlags.FullScreen_ParseCounter, "2", "video_Activity");
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AdRequest.ShowingAd(screen, 114, false, "video_Activity");
        AdRequest.ShowingAd(screen, 114, false, "video_Activity");
        assertNull(AdRequest.interstitialAd);
        // The third call loads the interstitial, and the app counter is stored as "2".
        AdRequest.ShowingAd(screen, 114, false, "video_Activity");
        assertNotNull(AdRequest.interstitialAd);
        assertEquals("2", AdRequest.getPreferencesCustom(app, AdFlags.FullScreen_AppCounter, "video_Activity"));

        // The next call uses the loaded ad, clears it and resets the app counter to "-1".
        AdRequest.ShowingAd(screen, 114, false, "video_Activity");
        assertNull(AdRequest.interstitialAd);
        assertEquals("-1", AdRequest.getPreferencesCustom(app, AdFlags.FullScreen_AppCounter, "video_Activity"));
    }

    @Test
    public void nativeAdRowsGoEveryTenFoldersWhenAllowed() throws Exception {
        File dir = Files.createTempDirectory("media").toFile();
        // Creates twelve folders, each holding one video.
        for (int i = 0; i < 12; i++) {
            copy("short.mp4", new File(dir, "folder" + i + "/v.mp4"), 1000 + i);
        }
        indexMedia(dir);
        // The native ad cache is cleared, then HomeActivity fills it again.
        NativeAdsManager.cleanAdList();
        Robolectric.buildActivity(HomeActivity.class).setup();

        // With the native flag off, the first folder row is not an ad.
        assertFalse(Robolectric.buildActivity(BucketActivity.class).setup().get().mRecyclerViewItems.get(0) instanceof NativeAd);
        AdRequest.setPreferencesCustom(app, AdFlags.bucket_Activity_native, "true", "bucket_Activity_native");
        BucketActivity folders = Robolectric.buildActivity(BucketActivity.class).setup().get();
        // Twelve folders plus two ads gives 14 items. An ad takes position 0, ten folders fill
        // positions 1 to 10, the second ad is at 11, and the last two folders sit at 12 and 13.
        assertEquals(14, folders.mRecyclerViewItems.size());
        assertTrue(folders.mRecyclerViewItems.get(0) instanceof NativeAd);
        assertTrue(folders.mRecyclerViewItems.get(11) instanceof NativeAd);
        RecyclerView list = folders.findViewById(R.id.rv_bucket);
        // Ad rows inflate the native ad layout, which holds ad_attribution, while folder rows have
        // a title.
        assertNotNull(row(list, 0).findViewById(R.id.ad_attribution));
        assertNotNull(row(list, 1).findViewById(R.id.title));
    }
}

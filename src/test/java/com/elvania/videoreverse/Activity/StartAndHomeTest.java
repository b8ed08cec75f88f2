package com.elvania.videoreverse.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvania.NativeAdsManager;
import com.elvania.videoreverse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    @Test
    public void splashOpensHomeAfterTwoSecondsAndIgnoresBack() {
        LauncherScreen splash = Robolectric.buildActivity(LauncherScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeOpensFoldersAndMyStudioAndLoadsNativeAds() {
        NativeAdsManager.cleanAdList();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(NativeAdsManager.getNextNativeAd());

        home.findViewById(R.id.linear_select_video).performClick();
        assertEquals(BucketActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.linear_select_studio).performClick();
        Intent studio = shadowOf(home).getNextStartedActivity();
        assertEquals(OutputActivity.class.getName(), studio.getComponent().getClassName());
        assertEquals("1VideoReverse", studio.getStringExtra("bucketName"));
    }
}

/*
 * Tests app start and the home screen: the splash timing and its back handling, the home buttons
 * and native ad loading, and a first launch where folders load only once storage permission is
 * granted. SilentMediaStore is a provider whose queries return no cursor, used for the state
 * before permission. Screens are driven by idling the main looper and reading the activities they
 * start.
 */
package com.elvania.videoreverse.Activity;

import static com.elvania.videoreverse.AppStartTest.indexMedia;
import static com.elvania.videoreverse.AppStartTest.sampleMedia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.elvania.NativeAdsManager;
import com.elvania.videoreverse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    @Test
    public void splashOpensHomeAfterTwoSecondsAndIgnoresBack() {
        LauncherScreen splash = Robolectric.buildActivity(LauncherScreen.class).setup().get();
        // At 1.9 s the splash has not opened anything yet, and back does not close it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // At 2 s it opens HomeActivity and finishes.
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeOpensFoldersAndMyStudioAndLoadsNativeAds() {
        // The ad cache is cleared first, so a non-null ad shows that HomeActivity loaded one.
        NativeAdsManager.cleanAdList();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(NativeAdsManager.getNextNativeAd());

        home.findViewById(R.id.linear_select_video).performClick();
        assertEquals(BucketActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.linear_select_studio).performClick();
        Intent studio = shadowOf(home).getNextStartedActivity();
        assertEquals(OutputActivity.class.getName(), studio.getComponent().getClassName());
        // My Studio is opened with the bucket name 1VideoReverse.
        assertEquals("1VideoReverse", studio.getStringExtra("bucketName"));
    }

    @Test
    public void onAFirstLaunchTheFoldersAreReadOnceStorageIsGranted() throws Exception {
        // Before the answer the media store gives no cursor: the folders and My Studio open empty.
        Robolectric.setupContentProvider(SilentMediaStore.class, "media");
        BucketActivity folders = Robolectric.buildActivity(BucketActivity.class).setup().get();
        RecyclerView list = folders.findViewById(R.id.rv_bucket);
        assertEquals(0, list.getAdapter().getItemCount());
        Intent studio = new Intent(RuntimeEnvironment.getApplication(), OutputActivity.class).putExtra("bucketName", "1VideoReverse");
        assertEquals(0, ((RecyclerView) Robolectric.buildActivity(OutputActivity.class, studio).setup().get().findViewById(R.id.rv_video)).getAdapter().getItemCount());

        // indexMedia makes the sample media available before permission is granted.
        indexMedia(sampleMedia());
        // Takes the permission request BucketActivity made, grants it and delivers the result. The
        // same list then fills with the two sample folders.
        ShadowActivity.PermissionsRequest asked = shadowOf(folders).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        folders.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** A media store that answers every query with no cursor, as an unavailable one does. */
    public static class SilentMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query returns a null cursor, the case the screens must handle by showing empty
            // lists.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are ignored: insert returns no URI, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}

/*
 * Tests that the per-screen flag records read from the database named by the firebase.database.url
 * property are stored as preferences through AdRequest, and that screens then follow them. Before
 * each test, a temporary JSON document with five records is written and its file URI is set as
 * that property. After each test, the property is cleared. One test starts HomeActivity and reads
 * every stored value back. The other drives AdRequest.setQueryFireTime with stored fire times
 * around a six-hour interval.
 */
package com.elvania.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elvania.media.MediaStoreProvider;
import com.elvania.videoreverse.Activity.HomeActivity;
import com.elvania.videoreverse.Activity.VideoActivity;
import com.elvania.videoreverse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FirebaseFlagsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds one record object. The id, flag, counter and init values go in unquoted, so they must
     * be valid JSON numbers or booleans, while the name is quoted as a string.
     */
    private static String entry(String id, String name, String flag, String counter, String init) {
        return "{\"act_Id\": " + id + ", \"act_Name\": \"" + name + "\", \"act_Flag\": " + flag
                + ", \"act_Counter\": " + counter + ", \"act_Init\": " + init + "}";
    }

    @Before
    public void database() throws Exception {
        File document = File.createTempFile("database", ".json");
        // Five records sit under "results", keyed a to e. Each record's act_Name decides which
        // preference group its flag and counters land in, as the first test's assertions show.
        Files.write(document.toPath(), ("{\"results\": {"
                + "\"a\": " + entry("100", "bucket_Activity", "true", "3", "1") + ", "
                + "\"b\": " + entry("1", "video_Activity", "false", "0", "0") + ", "
                + "\"c\": " + entry("205", "native", "true", "0", "0") + ", "
                + "\"d\": " + entry("1001", "query", "true", "6", "0") + ", "
                + "\"e\": " + entry("3002", "rating", "false", "7", "0") + "}}").getBytes());
        // The temporary file's URI replaces the database URL, so the app reads these records.
        System.setProperty("firebase.database.url", document.toURI().toString());
        AdRequest.activity = true;
    }

    @After
    public void noDatabase() {
        // Clearing the property keeps later tests from reading this temporary document.
        System.clearProperty("firebase.database.url");
    }

    /**
     * Reads the value stored under key in the preference group named by suffix.
     */
    private String pref(String key, String suffix) {
        return AdRequest.getPreferencesCustom(app, key, suffix);
    }

    @Test
    public void startingTheAppWritesTheServerFlagsThatScreensThenObey() {
        // The media provider is registered first so that HomeActivity has a media store to query
        // while it starts.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling the main looper runs the posted fetch callbacks before the stored values are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The bucket_Activity record's flag, counter and init (true, 3, 1) become its full-screen
        // flag, parse counter and initial parse counter.
        assertEquals("true", pref(AdFlags.FullScreen_Flag_ON_OFF, "bucket_Activity"));
        assertEquals("3", pref(AdFlags.FullScreen_ParseCounter, "bucket_Activity"));
        assertEquals("1", pref(AdFlags.FullScreen_Init_ParseCounter, "bucket_Activity"));
        assertEquals("false", pref(AdFlags.Banner_Flag_ON_OFF, "video_Activity"));
        // The native record's flag is stored under its own group, bucket_Activity_native.
        assertEquals("true", pref(AdFlags.bucket_Activity_native, "bucket_Activity_native"));
        assertEquals("true", pref(AdFlags.QueryFlag_ON_OFF, "Query"));
        assertEquals("6", pref(AdFlags.QueryFlag_Time, "Query"));
        // The query record also stamps a fire time, so the value no longer reads "0".
        assertNotEquals("0", pref(AdFlags.QueryFlag_FireTme, "Query"));
        assertEquals("false", pref(AdFlags.RatingAleart_Flag_ON_OFF, "Rating_dialog_show"));
        assertEquals("7", pref(AdFlags.RatingAleart_ParseCounter, "Rating_dialog_show"));

        Intent camera = new Intent(app, VideoActivity.class).putExtra("bucketName", "Camera");
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class, camera).setup().get();
        // The video_Activity record turned its banner off, so VideoActivity hides MainadView.
        assertEquals(View.GONE, videos.findViewById(R.id.MainadView).getVisibility());
    }

    @Test
    public void withTheQueryFlagOnTheFlagsAreFetchedOnlyAfterTheInterval() {
        // The query flag is on with a 6-hour interval.
        AdRequest.setPreferencesCustom(app, AdFlags.QueryFlag_ON_OFF, "true", "Query");
        AdRequest.setPreferencesCustom(app, AdFlags.QueryFlag_Time, "6", "Query");
        // A fire time 5 hours ago is inside the 6-hour interval, so no fetch runs and the
        // bucket_Activity full-screen flag does not take the record's "true".
        long fiveHoursAgo = System.currentTimeMillis() - 5 * 3600 * 1000L;
        AdRequest.setPreferencesCustom(app, AdFlags.QueryFlag_FireTme, "" + fiveHoursAgo, "Query");
        AdRequest.setQueryFireTime(app, HomeActivity.Activity_name);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("false", pref(AdFlags.FullScreen_Flag_ON_OFF, "bucket_Activity"));

        // Moving the fire time back one more hour makes it 6 hours old, which reaches the
        // interval, so the fetch runs and stores the record's "true".
        AdRequest.setPreferencesCustom(app, AdFlags.QueryFlag_FireTme, "" + (fiveHoursAgo - 3600 * 1000L), "Query");
        AdRequest.setQueryFireTime(app, HomeActivity.Activity_name);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", pref(AdFlags.FullScreen_Flag_ON_OFF, "bucket_Activity"));
    }
}

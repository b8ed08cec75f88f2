/*
 * Tests My Studio, which is OutputActivity opened with the bucket name 1VideoReverse, and the
 * result viewer. Rows are inserted straight into the media provider under Movies/1VideoReverse.
 * Then the screen's list and the intent started by a click are read.
 */
package com.elvania.videoreverse.Activity;

import static com.elvania.videoreverse.AppStartTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvania.media.MediaStoreProvider;
import com.elvania.videoreverse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/**
 * My Studio lists what the reverses saved, and ViewVideoActivity plays a result.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /**
     * Builds the intent My Studio is opened with from HomeActivity.
     */
    private static Intent studio() {
        return new Intent(RuntimeEnvironment.getApplication(), OutputActivity.class).putExtra("bucketName", "1VideoReverse");
    }

    /** A row as saveVideoinGallery inserts it. */
    private static void saved(String name, long dateAdded) {
        ContentValues row = new ContentValues();
        // The relative path puts the row in the 1VideoReverse folder, and the clicked path is
        // expected to end with it.
        row.put("relative_path", "Movies/1VideoReverse");
        row.put("title", name);
        row.put("_display_name", name);
        row.put("date_added", dateAdded);
        // 1500 ms shows as "0:01", only whole seconds.
        row.put("duration", 1500);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.getContentUri("external_primary"), row);
    }

    @Test
    public void myStudioListsTheResultsNewestFirstAndPlaysThem() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // An empty provider gives an empty studio list.
        assertEquals(0, ((RecyclerView) Robolectric.buildActivity(OutputActivity.class, studio()).setup().get().findViewById(R.id.rv_video)).getAdapter().getItemCount());

        saved("first.mp4", 1000);
        // The second row has the later date_added, 2000 against 1000, so it is listed first.
        saved("second.mp4", 2000);
        OutputActivity myStudio = Robolectric.buildActivity(OutputActivity.class, studio()).setup().get();
        RecyclerView list = myStudio.findViewById(R.id.rv_video);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("second.mp4", ((TextView) row(list, 0).findViewById(R.id.VideoTitleNew)).getText().toString());
        assertEquals("0:01", ((TextView) row(list, 0).findViewById(R.id.VideoDurationNew)).getText().toString());
        row(list, 0).performClick();
        Intent viewer = shadowOf(myStudio).getNextStartedActivity();
        assertEquals(ViewVideoActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("path").endsWith("Movies/1VideoReverse/second.mp4"));
    }

    @Test
    public void viewVideoPlaysTheSavedResult() {
        // The viewer hands a content URI to VideoView unchanged.
        String path = "content://media/external_primary/video/media/7";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewVideoActivity.class).putExtra("path", path);
        VideoView video = Robolectric.buildActivity(ViewVideoActivity.class, intent).setup().get().findViewById(R.id.videoplayer);
        assertEquals(path, shadowOf(video).getVideoPath());
        // The video starts playing as soon as the screen is set up.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}

/*
 * Tests browsing the indexed sample media by building each screen, reading its RecyclerView rows
 * and checking the intents its clicks start. indexMedia(sampleMedia()) runs before every test, so
 * all screens read the same media store.
 */
package com.elvania.videoreverse.Activity;

import static com.elvania.videoreverse.AppStartTest.indexMedia;
import static com.elvania.videoreverse.AppStartTest.row;
import static com.elvania.videoreverse.AppStartTest.sampleMedia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvania.videoreverse.Models.BucketEntryNew;
import com.elvania.videoreverse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Folders, the videos of a folder, and search, over Camera (clip, then ABC_holiday) and Download
 * (short, half a second).
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseVideosTest {

    @Before
    public void index() throws Exception {
        indexMedia(sampleMedia());
    }

    /**
     * Reads the text of the TextView with the given id inside a row.
     */
    private static String title(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void foldersNewestFirstWithNewestVideoAndOpenTheirVideos() {
        BucketActivity folders = Robolectric.buildActivity(BucketActivity.class).setup().get();
        RecyclerView list = folders.findViewById(R.id.rv_bucket);
        // Camera is listed first because it holds the newest video, ABC_holiday, which is also its
        // folder image.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Camera", title(row(list, 0), R.id.title));
        assertEquals("Download", title(row(list, 1), R.id.title));
        assertTrue(((BucketEntryNew) folders.mRecyclerViewItems.get(0)).getImage().endsWith("Camera/ABC_holiday.mp4"));

        // Opening a folder passes its name to VideoActivity as bucketName.
        row(list, 0).performClick();
        Intent videos = shadowOf(folders).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals("Camera", videos.getStringExtra("bucketName"));
        // The search icon opens SearchVideoActivity.
        folders.findViewById(R.id.img_search).performClick();
        assertEquals(SearchVideoActivity.class.getName(), shadowOf(folders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videosOfAFolderNewestFirstAndTheOneSecondRule() {
        Intent camera = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("bucketName", "Camera");
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class, camera).setup().get();
        RecyclerView list = videos.findViewById(R.id.rv_video);
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = row(list, 0);
        assertEquals("ABC_holiday.mp4", title(newest, R.id.VideoTitleNew));
        // Durations show as minutes and seconds, so the 3-second video reads "0:03".
        assertEquals("0:03", title(newest, R.id.VideoDurationNew));
        assertEquals("clip.mp4", title(row(list, 1), R.id.VideoTitleNew));
        newest.performClick();
        Intent reverse = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoReverseActivity.class.getName(), reverse.getComponent().getClassName());
        // The chosen video's full path goes to VideoReverseActivity as the path extra.
        assertTrue(reverse.getStringExtra("path").endsWith("Camera/ABC_holiday.mp4"));

        Intent download = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("bucketName", "Download");
        VideoActivity shortOnes = Robolectric.buildActivity(VideoActivity.class, download).setup().get();
        // Download holds only the half-second video, which is under the one-second minimum. The
        // click shows an alert instead of starting a screen.
        row((RecyclerView) shortOnes.findViewById(R.id.rv_video), 0).performClick();
        assertEquals(null, shadowOf(shortOnes).getNextStartedActivity());
        assertEquals("Video should be more than 1 second.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void searchNarrowsByTitleInAnyCaseAndOpensVideos() throws Exception {
        SearchVideoActivity search = Robolectric.buildActivity(SearchVideoActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_video);
        EditText text = search.findViewById(R.id.edt_search);
        // Before any text is typed, search lists all three videos.
        assertEquals(3, list.getAdapter().getItemCount());

        // Lower-case "abc" still matches ABC_holiday, so matching ignores case.
        text.setText("abc");
        awaitCount(list, 1);
        assertEquals("ABC_holiday.mp4", title(row(list, 0), R.id.title));
        row(list, 0).performClick();
        assertEquals(VideoReverseActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // Clearing the text brings all three videos back.
        text.setText("");
        awaitCount(list, 3);
    }

    /** Filtering runs on its own thread and publishes on the main one. */
    private static void awaitCount(RecyclerView list, int count) throws InterruptedException {
        // Waits up to 100 times 20 ms, about 2 s. The assertion after the loop reports the count
        // if it never matched.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }
}

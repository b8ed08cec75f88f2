/*
 * Tests reversing part of a video in VideoReverseActivity. It covers choosing the range with
 * WindowedSeekBar, the sound option, the progress dialog and the saved gallery row, as well as the
 * cancel, broken-input and unwritable-folder cases. open prepares the screen with a real
 * MediaPlayer. The job runs on screen.thread, so each test joins that thread and then idles the
 * main looper so the posted results run before they are checked.
 */
package com.elvania.videoreverse.Activity;

import static com.elvania.videoreverse.AppStartTest.copy;
import static com.elvania.videoreverse.AppStartTest.indexMedia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.elvania.videoreverse.R;
import com.elvania.videoreverse.Utils.Constant;
import com.elvania.videoreverse.lib.VideoProcessorTest;
import com.elvania.videoreverse.rangeseekbar.WindowedSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReverseVideoTest {

    /** VideoReverseActivity on a copy of the 3 s clip, its video prepared. */
    private static VideoReverseActivity open(File clip) throws Exception {
        // Indexes the clip's folder so the screen can look the clip up in the media store.
        indexMedia(clip.getParentFile());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoReverseActivity.class).putExtra("path", clip.getAbsolutePath());
        VideoReverseActivity screen = Robolectric.buildActivity(VideoReverseActivity.class, intent).setup().get();
        // The shadow VideoView does not prepare itself, so a real prepared player is given to its
        // listener. That is what sets the range times checked later.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(clip.getAbsolutePath());
        player.prepare();
        VideoView video = screen.findViewById(R.id.videoView1);
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        return screen;
    }

    /**
     * Sends a single-pointer touch at x, with y fixed at 10.
     */
    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0));
    }

    /**
     * Clicks every Button showing the reverse label. Only Buttons are clicked because other views
     * may show the same text.
     */
    private static void pressDone(VideoReverseActivity screen) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(R.string.reverse), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
            }
        }
    }

    @Test
    public void firstHalfReversedWithoutSoundIsSavedAndShown() throws Exception {
        File clip = copy("clip.mp4", new File(Files.createTempDirectory("media").toFile(), "Camera/clip.mp4"), 1000);
        VideoReverseActivity screen = open(clip);
        LinearLayout bottom = screen.findViewById(R.id.linearbottem);
        assertEquals(1, bottom.getChildCount());
        // The range starts as the whole clip, 0 to 3 s.
        assertEquals("00:00", ((TextView) screen.findViewById(R.id.videorage_leftthumb_time)).getText().toString());
        assertEquals("00:03", ((TextView) screen.findViewById(R.id.videorage_rightthumb_time)).getText().toString());

        WindowedSeekBar bar = screen.findViewById(R.id.windowedseekbar);
        // The drag grabs the right thumb near the right edge, moves it to the middle and releases,
        // so the range ends at half of 3 s, shown as "00:01".
        touch(bar, MotionEvent.ACTION_DOWN, bar.getViewWidth() - 2);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getViewWidth() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getViewWidth() / 2f);
        assertEquals("00:01", ((TextView) screen.findViewById(R.id.videorage_rightthumb_time)).getText().toString());

        // Reverse without sound, so the output is checked for having no audio track.
        screen.findViewById(R.id.radio_without_audio).performClick();
        pressDone(screen);
        // The progress dialog is up while the job runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        // After the job, its last progress update reads "100 %".
        assertEquals("100 %", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textprogress)).getText().toString());

        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewVideoActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets a content URI, and the row behind it gives the file path and the bucket
        // name.
        Uri saved = Uri.parse(viewer.getStringExtra("path"));
        Cursor row = screen.getContentResolver().query(saved, new String[]{"_data", "bucket_display_name"}, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("1VideoReverse", row.getString(1));
        File output = new File(row.getString(0));
        row.close();
        assertTrue(output.getPath().contains("Movies/1VideoReverse/"));
        VideoProcessorTest.assertReversedFrames(output, 15);
        assertFalse(VideoProcessorTest.hasSound(output));
    }

    @Test
    public void cancelStopsTheJobAndDeletesItsOutput() throws Exception {
        File clip = copy("clip.mp4", new File(Files.createTempDirectory("media").toFile(), "Camera/clip.mp4"), 1000);
        VideoReverseActivity screen = open(clip);
        pressDone(screen);
        // The output path is read right after the job starts, so the test can check that
        // cancelling deletes that file.
        String output = Constant.videoOutputUri;
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.findViewById(R.id.btn_cancel).performClick();
        screen.thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertFalse(new File(output).exists());
        // Cancelling also leaves no media row in the 1VideoReverse bucket.
        assertEquals(0, count(screen, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?", "1VideoReverse"));
    }

    @Test
    public void aFileThatIsNotAVideoEndsInTheToast() throws Exception {
        File broken = new File(Files.createTempDirectory("media").toFile(), "Camera/broken.mp4");
        broken.getParentFile().mkdirs();
        Files.write(broken.toPath(), "not a video".getBytes());
        VideoReverseActivity screen = open(copy("clip.mp4", new File(broken.getParentFile(), "clip.mp4"), 1000));
        // The screen is prepared from a real clip, then its source is switched to the broken file,
        // so only the job meets the bad input.
        screen.viewSources = broken.getAbsolutePath();
        pressDone(screen);
        screen.thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There appears to be some issue with this file."));
        // After the toast, the screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aGalleryFolderThatCannotBeWrittenEndsInTheToastNotTheViewer() throws Exception {
        VideoReverseActivity screen = open(copy("clip.mp4", new File(Files.createTempDirectory("media").toFile(), "Camera/clip.mp4"), 1000));
        File gallery = new File(Environment.getExternalStorageDirectory(), "Movies/1VideoReverse");
        gallery.getParentFile().mkdirs();
        // An empty file at the folder's path keeps the folder from being created.
        Files.write(gallery.toPath(), new byte[0]);
        pressDone(screen);
        screen.thread.join();
        // The blocking file is removed after the job ends, so it does not affect later tests.
        gallery.delete();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There appears to be some issue with this file."));
    }

    @Test
    public void leavingTheScreenStopsWatchingTheRangeEnd() {
        // The path need not be a real file, because only the lifecycle is driven.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoReverseActivity.class).putExtra("path", "clip.mp4");
        Robolectric.buildActivity(VideoReverseActivity.class, intent).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After destroy and one more second, nothing is left scheduled on the main looper, so the
        // periodic range-end check has been removed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /**
     * Counts the external video rows matching the selection with one argument, closing the cursor
     * before returning.
     */
    private static int count(VideoReverseActivity screen, String selection, String arg) {
        Cursor rows = screen.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{arg}, null);
        int count = rows.getCount();
        rows.close();
        return count;
    }
}

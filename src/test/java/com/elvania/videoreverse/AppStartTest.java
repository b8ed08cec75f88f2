/*
 * Drives the app's start under Robolectric, and offers static helpers for copying bundled media,
 * laying out a RecyclerView row and waiting for a started activity. It first registers
 * MediaStoreProvider and walks a media folder. For each video or song it inserts a content row and
 * tells the shadowed MediaMetadataRetriever and MediaPlayer the duration that jcodec read from the
 * file. It then builds LauncherScreen, advances the main looper and builds HomeActivity from the
 * intent the launcher started. indexMedia has to run before any activity is built, because those
 * activities query the provider it registers.
 */
package com.elvania.videoreverse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvania.media.MediaStoreProvider;
import com.elvania.videoreverse.Activity.HomeActivity;
import com.elvania.videoreverse.Activity.LauncherScreen;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.containers.mp3.MPEGAudioDemuxer;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * The start: registers the media store, indexes the videos and songs under -Dmedia.dir (a row each,
 * its sub-folder as bucket), launches LauncherScreen, lets the splash pass and prints the screen
 * now showing with its texts. Without media.dir it runs on the bundled clip and song.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsHomeAfterSplash() throws Exception {
        // Set -Dmedia.dir to index a real folder; without it, the bundled files are copied into a
        // fresh temp folder.
        String dir = System.getProperty("media.dir");
        indexMedia(dir != null ? new File(dir) : sampleMedia());
        Activity launcher = Robolectric.buildActivity(LauncherScreen.class).setup().get();
        // Advances the main looper's clock by 2 s and runs each task that falls due, so a start
        // that the launcher delays by up to 2 s is recorded before the next line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric only records the intent an activity starts, so HomeActivity is built and
        // resumed from that intent here.
        Activity shown = Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        System.out.println("Showing: " + shown.getClass().getSimpleName());
        printTexts(shown.getWindow().getDecorView());
        assertEquals(HomeActivity.class, shown.getClass());
    }

    /**
     * Prints the text of each visible TextView below view, depth first and in child order. A view
     * whose own visibility is INVISIBLE or GONE is skipped along with its whole subtree, and empty
     * texts are left out. Buttons print too, since they extend TextView.
     */
    public static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * In a fresh folder: Camera holds clip (oldest) and ABC_holiday (newest), Download holds short
     * (half a second), Music holds song; all but short are the bundled 3 s clip and 2 s song.
     */
    public static File sampleMedia() throws Exception {
        File dir = Files.createTempDirectory("media").toFile();
        // The last argument, in seconds, becomes DATE_ADDED: clip 1000, short 2000, ABC_holiday
        // 3000, so newest first gives ABC_holiday, short, clip.
        copy("clip.mp4", new File(dir, "Camera/clip.mp4"), 1000);
        copy("clip.mp4", new File(dir, "Camera/ABC_holiday.mp4"), 3000);
        copy("short.mp4", new File(dir, "Download/short.mp4"), 2000);
        copy("song.mp3", new File(dir, "Music/song.mp3"), 1000);
        return dir;
    }

    /**
     * Copies classpath resource /media/<resource>, creating the target's folders and overwriting
     * an existing file. A missing resource gives a null stream, and Files.copy then throws.
     */
    public static File copy(String resource, File to, long dateSeconds) throws Exception {
        to.getParentFile().mkdirs();
        try (InputStream in = AppStartTest.class.getResourceAsStream("/media/" + resource)) {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // setLastModified takes milliseconds: 3000 s becomes 3,000,000 ms, and index divides that
        // back to 3000.
        to.setLastModified(dateSeconds * 1000);
        return to;
    }

    /** Registers the media store and indexes every .mp4, .mp3 and .m4a below dir. */
    public static void indexMedia(File dir) throws Exception {
        // MediaStore's content URIs use the authority "media", so the inserts below and the app's
        // own queries reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        index(dir);
    }

    private static void index(File dir) throws Exception {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                index(file);
                continue;
            }
            String name = file.getName().toLowerCase();
            boolean song = name.endsWith(".mp3") || name.endsWith(".m4a");
            if (!song && !name.endsWith(".mp4")) {
                continue;
            }
            // Only .mp3 goes to the MPEG audio reader; .m4a is an MP4 container and is read the
            // same way as a video.
            long duration = durationMs(file, name.endsWith(".mp3"));
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            // Drops only the last extension: ABC_holiday.mp4 gives ABC_holiday, and a.b.mp3 gives
            // a.b.
            row.put(MediaStore.MediaColumns.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
            row.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
            row.put(MediaStore.MediaColumns.SIZE, file.length());
            row.put(MediaStore.MediaColumns.DURATION, duration);
            row.put("is_music", song ? 1 : 0);
            // A song takes its folder as artist, so Music/song.mp3 gets artist Music.
            // bucket_display_name is not set here; the provider derives it from the folder of
            // _data.
            row.put("artist", song ? file.getParentFile().getName() : null);
            Uri table = song ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            RuntimeEnvironment.getApplication().getContentResolver().insert(table, row);
            registerDuration(file.getAbsolutePath(), duration);
        }
    }

    /** What MediaMetadataRetriever and MediaPlayer answer for the clip at path. */
    public static void registerDuration(String path, long durationMs) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
    }

    /**
     * Takes the total duration in seconds from jcodec and rounds it to milliseconds, so 2.9996 s
     * gives 3000. For MP4 it reads the first track, whatever its kind. Any parse failure returns
     * 0, and the row is still stored with that 0.
     */
    static long durationMs(File file, boolean mp3) throws Exception {
        SeekableByteChannel in = NIOUtils.readableChannel(file);
        try {
            double seconds = mp3 ? new MPEGAudioDemuxer(in).getMeta().getTotalDuration()
                    : MP4Demuxer.createMP4Demuxer(in).getTracks().get(0).getMeta().getTotalDuration();
            return Math.round(seconds * 1000);
        } catch (Exception e) {
            return 0;
        } finally {
            in.close();
        }
    }

    /** The row the list shows at position, once laid out tall enough for every row. */
    public static View row(RecyclerView list, int position) {
        // Measures and lays out at exactly 480 by 4000 pixels so the list binds rows down to
        // position. A row that still falls outside has no holder, and .itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the activity has started another one, for at most 30 s. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        // 600 rounds with a 50 ms sleep make up the 30 s limit. idle runs the main-looper tasks
        // that are due, and the sleep gives other threads time to post back. The method returns
        // null if nothing was started.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}

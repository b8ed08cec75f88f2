/*
 * Tests mixing a song into a video, following the path from VideoReverseActivity's add-audio
 * button through AudioActivity's song list to ViewVideoActivity showing the mixed file. It also
 * covers a song whose file is gone and a library with no songs. Media is copied into a temporary
 * directory and indexed through the AppStartTest helpers. Mixing runs off the main thread, so
 * results are waited for by polling.
 */
package com.elvania.videoreverse.Activity;

import static com.elvania.videoreverse.AppStartTest.awaitStarted;
import static com.elvania.videoreverse.AppStartTest.copy;
import static com.elvania.videoreverse.AppStartTest.indexMedia;
import static com.elvania.videoreverse.AppStartTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvania.media.MediaStoreProvider;
import com.elvania.videoreverse.Adapters.SongsListAdapter;
import com.elvania.videoreverse.Models.MediaControl;
import com.elvania.videoreverse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AddMusicTest {

    @Test
    public void aSongFromTheListIsMixedIntoTheVideo() throws Exception {
        File dir = Files.createTempDirectory("media").toFile();
        File clip = copy("clip.mp4", new File(dir, "Camera/clip.mp4"), 1000);
        copy("song.mp3", new File(dir, "Music/song.mp3"), 1000);
        copy("song.mp3", new File(dir, "Music/tune.mp3"), 1000);
        // Indexes the copied clip and the two songs, named song and tune, into the media store.
        indexMedia(dir);
        ContentValues album = new ContentValues();
        album.put(MediaStore.Audio.Media.ALBUM_ID, 4);
        // The update has no selection, so it gives every audio row album id 4, which the song
        // model is later checked to carry.
        RuntimeEnvironment.getApplication().getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, album, null, null);

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), VideoReverseActivity.class).putExtra("path", clip.getPath());
        VideoReverseActivity editor = Robolectric.buildActivity(VideoReverseActivity.class, edit).setup().get();
        editor.findViewById(R.id.linear_add_audio).performClick();
        // Starting for a result is recorded both as a for-result entry with request code 627 and
        // as the next started activity. That is why both are read, one after the other.
        ShadowActivity.IntentForResult forResult = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(627, forResult.requestCode);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), pick.getComponent().getClassName());
        // The song picker receives the clip path as its videoUri extra.
        assertEquals(clip.getPath(), pick.getStringExtra("videoUri"));

        AudioActivity songs = Robolectric.buildActivity(AudioActivity.class, pick).setup().get();
        RecyclerView list = songs.findViewById(R.id.recycler_allSongs);
        // The two indexed songs fill the list.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        // The row shows the file name without its extension as the title, and "Music", the song's
        // folder, in the artist field.
        assertEquals("song", ((TextView) first.findViewById(R.id.inflate_allsong_textsongname)).getText().toString());
        assertEquals("Music", ((TextView) first.findViewById(R.id.inflate_allsong_textsongArtisName)).getText().toString());
        // MediaControl's list for -1, All and an empty string carries the album id set by the
        // update above.
        assertEquals(4, MediaControl.getInstance().getList(songs, -1, MediaControl.SonLoadFor.All, "").get(0).album_id);

        SongsListAdapter adapter = (SongsListAdapter) list.getAdapter();
        // Tapping the thumbnail starts a preview in the adapter's MediaPlayer, and a second tap
        // stops it. The row is looked up again because the list may have rebound it.
        first.findViewById(R.id.inflate_allsong_imgSongThumb).performClick();
        assertTrue(adapter.mediaPlayer.isPlaying());
        row(list, 0).findViewById(R.id.inflate_allsong_imgSongThumb).performClick();
        assertFalse(adapter.mediaPlayer.isPlaying());

        // Tapping the row itself starts the mix and shows a progress dialog reading
        // "Processing...".
        row(list, 0).performClick();
        assertEquals("Processing...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // awaitStarted waits for the mix to finish and hand its output path to the viewer.
        Intent viewer = awaitStarted(songs);
        assertEquals(ViewVideoActivity.class.getName(), viewer.getComponent().getClassName());
        File mixed = new File(viewer.getStringExtra("path"));
        assertTrue(mixed.length() > 0);
        // The mixed file must hold an audio track taken from the song.
        assertTrue(com.elvania.videoreverse.lib.VideoProcessorTest.hasSound(mixed));
    }

    @Test
    public void aSongThatCannotBeReadEndsInTheToastNotTheViewer() throws Exception {
        File dir = Files.createTempDirectory("media").toFile();
        File clip = copy("clip.mp4", new File(dir, "Camera/clip.mp4"), 1000);
        File song = copy("song.mp3", new File(dir, "Music/song.mp3"), 1000);
        indexMedia(dir);
        // The song's file is deleted after indexing, so its row still lists, but its data cannot
        // be read.
        song.delete();
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), AudioActivity.class).putExtra("videoUri", clip.getPath());
        AudioActivity songs = Robolectric.buildActivity(AudioActivity.class, pick).setup().get();
        row((RecyclerView) songs.findViewById(R.id.recycler_allSongs), 0).performClick();
        // Polls up to 600 times at 50 ms, about 30 s, until either a toast or a started activity
        // appears.
        for (int i = 0; i < 600 && ShadowToast.getTextOfLatestToast() == null && shadowOf(songs).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(songs).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There appears to be some issue with this file."));
        // On failure the progress dialog is dismissed, not left on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNoSongsTheErrorShows() {
        // An empty media provider gives AudioActivity no songs, so it shows its error layout.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        AudioActivity songs = Robolectric.buildActivity(AudioActivity.class).setup().get();
        assertEquals(View.VISIBLE, songs.findViewById(R.id.relative_layout_error).getVisibility());
    }
}

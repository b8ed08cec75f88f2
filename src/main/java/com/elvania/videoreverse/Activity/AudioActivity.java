/*
 * Lists the device's music from MediaStore and mixes the chosen song into the video passed in the
 * "videoUri" extra. onCreate queries songs through getList and getSongsFromCursor and hands them
 * to SongsListAdapter. The adapter calls back into setSelectedURI, which reads the video's
 * duration, mixes the audio on a worker thread and opens ViewVideoActivity with the output path.
 * Other paths return a RESULT_OK intent to the caller instead: the trim dialog and the broadcast
 * receiver. The adapter's shared mediaPlayer follows the activity lifecycle, and static Constant
 * fields carry the preview and output paths between screens.
 */
package com.elvania.videoreverse.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvania.Network.AdRequest;
import com.elvania.Network.Settings;
import com.elvania.videoreverse.Adapters.SongsListAdapter;
import com.elvania.videoreverse.Models.MediaControl;
import com.elvania.videoreverse.Models.SongDetail;
import com.elvania.videoreverse.R;
import com.elvania.videoreverse.Utils.Constant;
import com.hw.videoprocessor.VideoProcessor;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class AudioActivity extends AppCompatActivity {
    /**
     * Replaced in onCreate by the result of getList; an empty list shows the error layout instead
     * of the songs.
     */
    ArrayList<SongDetail> songDetailsList = new ArrayList<>();
    IntentFilter intentFilter;
    public String songName;
    /**
     * Set by setSelectedURI and passed to mixAudioTrack as the audio source.
     */
    String audioUri;
    RecyclerView recyclerView;
    RelativeLayout relative_layout_error;
    /**
     * Filled either by setSelectedURI or by the trim dialog's radio buttons; returned to the
     * caller as the "operation" extra.
     */
    String operation;
    private SongsListAdapter songsListAdapter;
    private Toolbar toolbar;
    /**
     * Shared by getList and closeCrs: each query overwrites it, and getSongsFromCursor closes it
     * when reading ends.
     */
    private Cursor cursor = null;
    /**
     * Holds the columns that getSongsFromCursor reads back by name, including album_id for
     * SongDetail.
     */
    private final String[] projectionSongs = {"_id","artist","title","_data","_display_name","duration","album_id"};
    ProgressDialog progressDialog;
    public int displayWidth;
    public int displayHeight;
    /**
     * Read only by getAudioPath; while it is null, string concatenation makes the file name
     * "AdToV.null".
     */
    public String extension;
    /**
     * Read from the launching intent; used as the retriever and mixer source and echoed back in
     * result intents.
     */
    String videoUri;
    private Thread thread=null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_allsongs);
        // Cleared so that a preview path left by an earlier screen is not returned by the dialog
        // or by setResultForAudio.
        Constant.audioPreviewUri = "";

        recyclerView = findViewById(R.id.recycler_allSongs);
        relative_layout_error = findViewById(R.id.relative_layout_error);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();

        // If the extra is absent this is null; setDataSource then throws, and the duration stays
        // null.
        videoUri = getIntent().getStringExtra("videoUri");
        setSupportedToolBar();
        // The id -1 and the empty filter have no effect on the All query.
        songDetailsList = getList(this, -1, MediaControl.SonLoadFor.All, "");


        if (songDetailsList.size() > 0) {

            if (songsListAdapter != null) {
                recyclerView.setAdapter(songsListAdapter);
            } else {
                songsListAdapter = new SongsListAdapter(this, songDetailsList);
                recyclerView.setAdapter(songsListAdapter);
            }
        } else {
            relative_layout_error.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The catch also covers a null adapter when no songs were found; the player is stopped and
        // released whether it is playing or paused.
        try {
            if (songsListAdapter.mediaPlayer != null) {
                songsListAdapter.mediaPlayer.stop();
                songsListAdapter.mediaPlayer.release();
            }
        } catch (Exception ignored) {
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        AdRequest.setQueryFire(this, HomeActivity.Activity_name);

    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // Only pauses, so the adapter can resume playback later; a null adapter throws inside
            // the try and is ignored.
            if (songsListAdapter.mediaPlayer != null && songsListAdapter.mediaPlayer.isPlaying()) {
                songsListAdapter.mediaPlayer.pause();
            }
        } catch (Exception ignored) {
        }

    }


    /**
     * Stores the choice, pauses the preview, shows a progress dialog and reads the video's length.
     * It then mixes the song into the video on a new thread and, on success, opens
     * ViewVideoActivity and closes this screen.
     */
    public void setSelectedURI(String audioName, String songUri, String songOperation, String method, String size) {
        this.operation = songOperation;
        this.audioUri = songUri;
        songName = audioName;
        // Unlike onPause there is no try here, so this relies on the adapter existing, which holds
        // once songs have been listed.
        if (songsListAdapter.mediaPlayer != null && songsListAdapter.mediaPlayer.isPlaying()) {
            songsListAdapter.mediaPlayer.pause();
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing...");
        progressDialog.show();
        // Computed before the thread starts and stored in Constant, so the mixer, the scanner and
        // the viewer intent all use one path.
        Constant.videoOutputUri= getVideoOutputPath();
        // The retriever returns the duration in milliseconds as a string; null is kept when the
        // source cannot be read, and parsing it fails into the error toast below.
        String totaltime = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoUri);
             totaltime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
        } catch (Exception e) {
        }

        // The anonymous Runnable can capture only effectively final locals, so the possibly
        // reassigned totaltime is copied here.
        String finalTotalTime = totaltime;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    try {
                        // Mixes from 0 ms to the full video length; for example, a duration of
                        // "15000" parses to 15000. A null duration makes parseInt throw, which
                        // lands in the outer catch. The remaining arguments are passed through
                        // unchanged.
                        VideoProcessor.mixAudioTrack(AudioActivity.this, videoUri, audioUri,
                                Constant.videoOutputUri, 0, Integer.parseInt(finalTotalTime), 100, 100, 1.0f, 1.0f);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Rethrown so that the outer catch dismisses the dialog and shows the
                        // error toast.
                        throw e;
                    }
                    // Asks the media scanner to index the output six times; every call is
                    // independent and has an empty callback.
                    for (int i = 0; i < 6; i++) {
                        scanMediaCard(Constant.videoOutputUri);
                    }

                    // Reached only when mixAudioTrack wrote the output.
                    progressDialog.dismiss();

                    Intent intent = new Intent(AudioActivity.this, ViewVideoActivity.class);
                    intent.putExtra("path", Constant.videoOutputUri);
                    startActivity(intent);
                    // Finishing after the launch removes this picker from the back stack, so going
                    // back from the viewer skips it.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    // This runs on the worker thread, so the Toast is posted through
                    // runOnUiThread.
                    runOnUiThread(() -> Toast.makeText(AudioActivity.this, "There appears to be some issue with this file.\n Please try with another File.", Toast.LENGTH_LONG).show());
                }

            }
        });
        thread.start();


    }


    /**
     * On API levels above 29 this uses the app-specific external directory, and otherwise the
     * shared storage root. It creates a directory named "1VideoReverse<millis>.mp4" and returns a
     * file path with the same pattern inside it. The two clock reads can differ: at 1000 and 1001
     * ms the result is ".../1VideoReverse1000.mp4/1VideoReverse1001.mp4".
     */
    public String getVideoOutputPath() {
        if (Build.VERSION.SDK_INT > 29) {
            String folderPath = getExternalFilesDir(null).getAbsolutePath() + "/1VideoReverse" + System.currentTimeMillis() + "." + "mp4";
            File f = new File(folderPath);
            if (!f.exists()) {
                f.mkdirs();
            }

            return f.getAbsolutePath() + "/1VideoReverse" + System.currentTimeMillis() + "." + "mp4";
        } else {
            String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/1VideoReverse" + System.currentTimeMillis() + "." + "mp4";
            File f = new File(folderPath);
            if (!f.exists()) {
                f.mkdirs();
            }

            return f.getAbsolutePath() + "/1VideoReverse" + System.currentTimeMillis() + "." + "mp4";
        }
    }


    /**
     * Scanning makes the new file visible to media apps; any exception is swallowed, so a scan
     * problem does not stop the flow after mixing.
     */
    private void scanMediaCard(String path) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {

                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Picks a query by loadFor. All returns every IS_MUSIC row sorted by title_key. Gener returns
     * the members of the genre with the given id, unsorted. Artis and Album filter by that id with
     * IS_MUSIC=1. Each branch stores the cursor in the field and lets getSongsFromCursor read and
     * close it; default returns an empty list.
     */
    public ArrayList<SongDetail> getList(Context mContext, long id, MediaControl.SonLoadFor loadFor, String filter) {
        ArrayList<SongDetail> itemArrayList = new ArrayList<>();
        switch (loadFor) {

            case All:
                cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projectionSongs, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, "title_key");
                itemArrayList = getSongsFromCursor(cursor);

                break;
            case Gener:
                Uri musicUris = MediaStore.Audio.Genres.Members.getContentUri("external", id);
                cursor = mContext.getContentResolver().query(musicUris, projectionSongs, null, null, null);
                itemArrayList = getSongsFromCursor(cursor);

                break;
            case Artis:
                // The long id is concatenated as digits; for example, id 7 yields "artist_id=7 AND
                // is_music=1".
                String selection1 = MediaStore.Audio.Media.ARTIST_ID + "=" + id + " AND " + MediaStore.Audio.Media.IS_MUSIC + "=1";
                cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projectionSongs, selection1, null, "title_key");
                itemArrayList = getSongsFromCursor(cursor);

                break;
            case Album:

                String selection = MediaStore.Audio.Media.ALBUM_ID + "=" + id + " AND " + MediaStore.Audio.Media.IS_MUSIC + "=1";
                cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projectionSongs, selection, null, "title_key");
                itemArrayList = getSongsFromCursor(cursor);
                break;
            default:
                break;

        }
        return itemArrayList;
    }

    public void freeFile() {
        try {
            PrintWriter pw = new PrintWriter(new File(""));
            pw.print("");
            pw.close();
        } catch (Exception ignored) {

        }
    }

    /**
     * Looks up the column indexes once and then builds one SongDetail for each row. The parameter
     * shadows the field, but closeCrs closes the field, which getList has just set to the same
     * cursor. If a row fails, the loop stops and the items already collected are returned.
     */
    private ArrayList<SongDetail> getSongsFromCursor(Cursor cursor) {


        ArrayList<SongDetail> itemArrayList = new ArrayList<>();
        try {
            if (cursor != null && cursor.getCount() >= 1) {
                int songID = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int songwriter = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int songAlbumId = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int songTitle = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int songPath = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int displayName = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int songDuration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(songID);
                    String writer = cursor.getString(songwriter);
                    String title = cursor.getString(songTitle);
                    String name = cursor.getString(displayName);
                    String duration = cursor.getString(songDuration);
                    String path = cursor.getString(songPath);
                    // The artist string fills both the fourth and the last argument.
                    SongDetail item = new SongDetail(false, id, cursor.getInt(songAlbumId), writer, title, path, name, duration, writer);
                    itemArrayList.add(item);
                }

            }

            // Runs whether or not rows were found, so an empty cursor is still closed; the catch
            // closes it on failure as well.
            closeCrs();
        } catch (Exception e) {
            closeCrs();
            e.printStackTrace();
        }
        return itemArrayList;
    }

    private void closeCrs() {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e("tmessages", e.toString());
            }
        }
    }

    private void setSupportedToolBar() {
        toolbar = findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        // display the back button on the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Music");


        // The back arrow finishes without setting a result, so the caller receives
        // RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Reuses the launching intent and adds the preview audio and the video path, then returns
     * RESULT_OK; called when the receiver gets a success broadcast.
     */
    private void setResultForAudio() {
        Intent i = getIntent();
        i.putExtra("audioUri", Constant.audioPreviewUri);
        i.putExtra("videoUri", videoUri);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Shows a non-cancelable dialog in which the radio buttons set operation. Done returns the
     * result with that operation, and Cancel only closes the dialog and leaves this screen open.
     * If no button is checked, operation keeps its earlier value.
     */
    public void showTrimAudioDialog(String songName) {
        Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_trim_audio);

        TextView tv_songname = dialog.findViewById(R.id.tv_songname);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
        Button btn_done = dialog.findViewById(R.id.btn_done);


        tv_songname.setText(songName);
        // Called after setContentView so that the dialog spans the full screen width while fitting
        // its content's height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                Log.d("chk", "id" + checkedId);
                if (checkedId == R.id.radioButton1) {
                    operation = "single";
                } else if (checkedId == R.id.radioButton2) {
                    operation = "multiple";
                } else if (checkedId == R.id.radioButton3) {
                    operation = "segment";
                }
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent i = getIntent();
                i.putExtra("audioUri", Constant.audioPreviewUri);
                i.putExtra("videoUri", videoUri);
                i.putExtra("operation", operation);
                setResult(RESULT_OK, i);
                finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Builds a path in the hidden "1VideoEffects/.temp" folder, creating the folder if needed. The
     * file name is fixed apart from the extension, so each call with the same extension points to
     * the same file.
     */
    public String getAudioPath() {
        if (Build.VERSION.SDK_INT > 29) {
            String folderPath = getExternalFilesDir(null).getAbsolutePath() + "/1VideoEffects/.temp";
            File f = new File(folderPath);
            if (!f.exists()) {
                f.mkdirs();
            }
            return f.getAbsolutePath() + "/AdToV." + extension;
        } else {
            String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/1VideoEffects/.temp";
            File f = new File(folderPath);
            if (!f.exists()) {
                f.mkdirs();
            }
            return f.getAbsolutePath() + "/AdToV." + extension;
        }

    }

    /**
     * Handles a status broadcast; only_once lets only the first broadcast received by an instance
     * act.
     */
    private class FFMPEGBroadcast extends BroadcastReceiver {
        Settings settings;
        public int only_once = 0;

        public FFMPEGBroadcast() {
            this.only_once = 0;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            settings = Settings.getSettings(context);
            // Set to 100 on every receipt, then overwritten with 1 on success or 0 on failure
            // inside the guarded branch.
            settings.SetSuccessFlagVideo(100);
            if (this.only_once == 0) {
                this.only_once++;
                // Any status other than "success" takes the failure branch.
                if (intent.getStringExtra("status").equals("success")) {
                    try {
                        if (progressDialog!=null) {
                            progressDialog.dismiss();
                        }
                        setResultForAudio();
                        settings.SetSuccessFlagVideo(1);
                    } catch (Exception e) {
                    }
                } else {

                    // Cleared so that a failed preview is not returned by the trim dialog later.
                    Constant.audioPreviewUri="";
                    settings.SetSuccessFlagVideo(0);

                    Toast.makeText(context, "There appears to be some issue with this file.\n Please try with another File.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}

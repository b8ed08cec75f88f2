/*
 * Lets the user pick a time range in a video and write a reversed copy of that range, with or
 * without its audio. onCreate loads the intent's path into a VideoView. On the player's first
 * prepare it builds a range bar whose thumb moves set startAudioTime and endAudioTime, and a 100
 * ms handler loop pauses playback once the range end is reached. onDone shows a progress dialog
 * and starts a worker thread that calls VideoProcessor.reverseVideo and posts progress back to the
 * UI thread. Above API 29 the result is copied from app storage into MediaStore; then the viewer
 * activity opens, or on failure the output is deleted and the activity finishes.
 */
package com.elvania.videoreverse.Activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elvania.Network.AdRequest;
import com.elvania.Network.Settings;
import com.elvania.videoreverse.R;
import com.elvania.videoreverse.Utils.Constant;
import com.elvania.videoreverse.Utils.Utilities;
import com.elvania.videoreverse.lib.VideoProcessor;
import com.elvania.videoreverse.lib.VideoProgressListener;
import com.elvania.videoreverse.rangeseekbar.MediaSeek;
import com.elvania.videoreverse.rangeseekbar.WindowedSeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

public class VideoReverseActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Length in ms reported by the player on its first prepare; it also becomes ceiling1 and the
     * initial endAudioTime.
     */
    long duration;
    public Context context;
    public String extension;
    VideoView videoview;
    Button buttonCancel;
    String viewSources;
    Dialog waitingdialog;
    private Dialog progressDialog;
    /**
     * Play position saved in onPause and sought back to in onResume.
     */
    private int position = 0;
    LinearLayout btnAudio;
    private LinearLayout seekbar_container;
    private long endAudioTime, startAudioTime, totalTime;
    private Handler mHandler = new Handler();
    /**
     * Request code for AudioActivity; onActivityResult matches it before reading the returned
     * audioUri.
     */
    private final int AudioSelected = 627;
    private Handler progressHandler;
    private boolean flag_complete;
    private TextView videorage_leftthum_time, videorage_rightthum_time;
    /**
     * Range bar bounds in ms: floor1 stays 0 and ceiling1 becomes the duration, so thumb
     * percentages map onto times between them.
     */
    private double floor1 = 0, ceiling1 = 100;
    Button btnPlayPause;
    Toolbar toolbar;
    /**
     * Lets onPrepared build the range bar only once, even if the player prepares again.
     */
    boolean onPrepareFirstTime = true;
    /**
     * Passed to reverseVideo as the audio choice; it stays true until the radio group selects the
     * without-audio button.
     */
    boolean isAudioSelected = true;
    Utilities utils;
    /**
     * Worker that runs the reverse; kept in a field so the cancel button can interrupt it.
     */
    Thread thread;
    RadioGroup radioGroup;
    private int progress;
    ProgressBar progressBar;
    TextView textViewProgress;
    private Settings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole activity, covering both playback and the long reverse
        // job.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_videoreverse);

        utils = new Utilities();

        onPrepareFirstTime = true;

        // Raw display size in pixels; displayWidth later sizes the range bar to the full width
        // minus 20 dp.
        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();

        substring = "0";
        settings = Settings.getSettings(this);
        progressHandler = new Handler();
        flag_complete = false;
        try {
            viewSources = getIntent().getStringExtra("path");
            // The extension is the text after the last dot, e.g. "/a/clip.mp4" gives "mp4". With
            // no dot, lastIndexOf returns -1, so the whole trimmed path is kept. A missing extra
            // throws, and the catch leaves viewSources null.
            extension = viewSources.trim().substring(viewSources.trim().lastIndexOf(".") + 1, viewSources.trim().length());
        } catch (Exception ex) {

        }

        setSupportedToolBar();

        videoview = findViewById(R.id.videoView1);
        videoview.setVideoPath(viewSources);

        btnPlayPause = findViewById(R.id.play_pause);
        btnAudio = findViewById(R.id.linear_add_audio);

        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_with_audio) {
                    isAudioSelected = true;
                } else if (checkedId == R.id.radio_without_audio) {
                    isAudioSelected = false;
                }


            }
        });


        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Only the first prepare sets the duration and adds the range bar; later prepares
                // would otherwise add a second bar to the container.
                if (onPrepareFirstTime) {
                    duration = mp.getDuration();
                    onPrepareFirstTime = false;
                    try {
                        // The dismiss is wrapped so a dialog that was never created or shown
                        // cannot stop the setup below.
                        waitingdialog.dismiss();
                    } catch (Exception exception) {

                    }
                    // With the full duration as both upper bound and range end, the check in
                    // updateSeekBar only pauses at the clip's end until the user narrows the
                    // range.
                    ceiling1 = duration;

                    endAudioTime = duration;

                    MediaSeek mediaSeek = new MediaSeek("name-", 0, 100, 0, ceiling1);
                    seekbar_container = findViewById(R.id.linearbottem);

                    // viewCreation1 must run before the two setText calls, because it assigns the
                    // label fields they use.
                    seekbar_container.addView(viewCreation1(VideoReverseActivity.this, mediaSeek.getLv(), mediaSeek.getRv(), 0));
                    videorage_leftthum_time.setText("" + Utilities.milliSecondToString((int) mediaSeek.getLv()));
                    videorage_rightthum_time.setText("" + Utilities.milliSecondToString((int) mediaSeek.getRv()));

                }

            }
        });
        // VideoView defers this start until the player is prepared.
        videoview.start();
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoview.pause();

                videoview.stopPlayback();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        // Starts the self-rescheduling range-end check.
        updateProgressBar();

        btnPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoview.isPlaying()) {
                    btnPlayPause.setBackgroundResource(R.drawable.play);
                    videoview.pause();
                } else {
                    // Playback always resumes from the range start, not from where it was paused,
                    // because seekTo follows start.
                    btnPlayPause.setBackgroundResource(R.drawable.pause);
                    videoview.start();
                    videoview.seekTo((int) startAudioTime);

                }

            }
        });

        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                btnPlayPause.setBackgroundResource(R.drawable.play);
            }
        });
        // AudioActivity receives the video path; its result comes back through onActivityResult
        // with the AudioSelected code.
        btnAudio.setOnClickListener(view -> {
            Intent audioIntent = new Intent(VideoReverseActivity.this, AudioActivity.class);
            audioIntent.putExtra("videoUri", viewSources);
            startActivityForResult(audioIntent, AudioSelected);
        });

        AdRequest.ShowingAd(this,122,true,"VideoReverse_Activity");

    }

    /**
     * Installs the layout's toolbar as the action bar with the app name and an up arrow that
     * finishes the activity.
     */
    private void setSupportedToolBar() {
        toolbar = findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (videoview != null) {

                btnPlayPause.setBackgroundResource(R.drawable.play);

                // The position is saved before pausing so onResume can seek back to it.
                position = videoview.getCurrentPosition();
                videoview.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user move the video; progress set from code is ignored.
        if (fromUser) {
            videoview.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (videoview != null) {
                // Returns to the saved position without restarting playback.
                videoview.seekTo(position);
            }
        } catch (Exception exception) {

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal, updateSeekBar would keep rescheduling itself and touching
        // videoview after the activity is destroyed.
        mHandler.removeCallbacks(updateSeekBar);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onStart() {
        super.onStart();
        AdRequest.setQueryFire(this, HomeActivity.Activity_name);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    private int convertToDp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Matches the service's class name against every running service and returns false when none
     * matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void updateProgressBar() {
        mHandler.postDelayed(updateSeekBar, 100);
    }

    // Pauses playback once it reaches the end of the selected range
    Runnable updateSeekBar = new Runnable() {

        // This checks the play head against the range end every 100 ms. It reschedules itself each
        // time, so it keeps running after the range is reached, until onDestroy removes it.
        public void run() {
            if (videoview.getCurrentPosition() >= endAudioTime) {
                if (videoview.isPlaying()) {
                    videoview.pause();
                    btnPlayPause.setBackgroundResource(R.drawable.play);
                }
            }

            mHandler.postDelayed(this, 100);
        }
    };

    private void scanMediaCard(String newPath) {
        try {
            // Asks the media scanner to index newPath; the scan result and any exception are
            // ignored.
            MediaScannerConnection.scanFile(this,
                    new String[]{newPath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } catch (Exception exception) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for the AudioSelected request stores audioUri; a canceled
        // result keeps the previous value.
        if (requestCode == AudioSelected && resultCode == RESULT_OK)
            audioUri = data.getStringExtra("audioUri");

    }

    /**
     * The current range, startAudioTime to endAudioTime, is handed to executeReverseVideo. The
     * audio choice is read later, on the worker thread.
     */
    public void onDone(View view) {
        btnPlayPause.setBackgroundResource(R.drawable.play);
        videoview.pause();
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_progress);
        buttonCancel = progressDialog.findViewById(R.id.btn_cancel);
        // Not cancelable, so only the cancel button or the worker's own finish can end the dialog.
        progressDialog.setCancelable(false);
        buttonCancel.setOnClickListener(view1 -> {
            progressDialog.dismiss();
            // The interrupt is wrapped because thread may not exist yet. The output path and the
            // progress file are then cleared.
            try {
                thread.interrupt();
            } catch (Exception ignored) {
            }
            deleteOutputFile(Constant.videoOutputUri);
            freeFile();
        });
        textViewProgress = progressDialog.findViewById(R.id.textprogress);
        progressBar = progressDialog.findViewById(R.id.progressBar);

        textViewProgress.setText("0%");
        progressBar.setProgress(0);
        substring = "00";

        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        progressDialog.show();

        // Sets the video success flag to 200; postError sets it back to 0 on failure.
        settings.SetSuccessFlagVideo(200);

        // Empties the progress text file before a new job starts.
        freeFile();
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(viewSources);
            // If the duration key is missing or not a number, the exception leaves totalTime at
            // its previous value.
            totalTime = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();


        } catch (Exception ex) {

        }
        // The long range is narrowed to int ms, which holds about 24 days.
        executeReverseVideo((int) startAudioTime, (int) endAudioTime);
    }

    private void executeReverseVideo(final int startMs, final int endMs) {
        // The output path is chosen on the UI thread and kept in Constant.videoOutputUri, so
        // cancel and postError can delete it.
        Constant.videoOutputUri = getVideoOutputPath();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {


                    // The code after this call treats the output file as complete once
                    // reverseVideo returns on this worker thread.
                    VideoProcessor.reverseVideo(getApplicationContext(), viewSources, Constant.videoOutputUri, isAudioSelected, startMs, endMs, new VideoProgressListener() {
                                @Override
                                public void onProgress(float progress) {
                                    Log.e("", "onProgress: " + progress * 100);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The fraction is scaled and truncated, e.g. 0.437
                                            // shows 43 %. The views are touched only inside
                                            // runOnUiThread because this callback runs off the UI
                                            // thread.
                                            progressBar.setProgress((int) (progress * 100));
                                            textViewProgress.setText(progressBar.getProgress() + " %");
                                        }
                                    });
                                }
                            }

                    );


                    // Above API 29 the output was written to app-specific storage, so it is copied
                    // into MediaStore and the returned content URI string replaces the file path.
                    if (Build.VERSION.SDK_INT > 29) {
                        String tempPath = Constant.videoOutputUri;
                        // If saveVideoinGallery throws, the field stays empty, and postError then
                        // works with the empty string.
                        Constant.videoOutputUri="";
                        Constant.videoOutputUri = saveVideoinGallery(tempPath, VideoReverseActivity.this);
                    }

                    // Requests a media scan of the final location six times in a row.
                    for (int i = 0; i < 6; i++) {
                        scanMediaCard(Constant.videoOutputUri);
                    }

                    // The viewer gets a content URI string above API 29 and a file path otherwise.
                    // The activity finishes from this worker thread.
                    Intent viewIntent = new Intent(VideoReverseActivity.this, ViewVideoActivity.class);
                    viewIntent.putExtra("path", Constant.videoOutputUri);
                    startActivity(viewIntent);
                    finish();
                } catch (final Exception e) {
                    e.printStackTrace();
                    postError();
                }


            }
        });
        thread.start();
    }

    /**
     * Copies the file at videoPath into a new MediaStore video row and deletes the source. It
     * returns the content URI string on API 29 and above, otherwise the _data path.
     * executeReverseVideo calls it only above API 29.
     */
    public String saveVideoinGallery(String videoPath, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        String fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
        ContentValues contentValues = new ContentValues();

        Uri videoUri = null;
        File file = null;
        if (Build.VERSION.SDK_INT >= 29) {
            // Above API 29 the row is placed under Movies/1VideoReverse on the primary external
            // volume through relative_path, without a file path.
            contentValues.put("relative_path", Environment.DIRECTORY_MOVIES + "/" + "1VideoReverse");
            contentValues.put("title", fileName);
            contentValues.put("_display_name", fileName);
            contentValues.put("mime_type", "video/mp4");
            contentValues.put("date_added", System.currentTimeMillis() / 1000);
            // Inserted pending, so the row stays hidden until the copy below is done.
            contentValues.put("datetaken", System.currentTimeMillis());
            contentValues.put("is_pending", 1);
            videoUri = contentResolver.insert(MediaStore.Video.Media.getContentUri("external_primary"), contentValues);
        } else {
            // Below API 29 the target file path is built by hand and stored as _data; this code
            // does not create the folder.
            File mainFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_MOVIES + "/" + "1VideoReverse");
            file = new File(mainFile, fileName);
            contentValues.put("title", fileName);
            contentValues.put("_display_name", fileName);
            contentValues.put("mime_type", "video/mp4");
            contentValues.put("date_added", System.currentTimeMillis() / 1000);
            contentValues.put("_data", file.getAbsolutePath());
            videoUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        try {
            // The bytes go through the resolver's descriptor in 8 KB chunks on every API level. A
            // copy failure is thrown on to the caller, and the temp file is kept.
            ParcelFileDescriptor fileDescriptor = context.getContentResolver().openFileDescriptor(videoUri, "w");
            FileOutputStream outputStream = new FileOutputStream(fileDescriptor.getFileDescriptor());
            FileInputStream inputStream = new FileInputStream(videoPath);
            byte[] buffer = new byte[8192];
            while (true) {
                int count = inputStream.read(buffer);
                // read returns -1 at end of stream, so count <= 0 ends the copy.
                if (count <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, count);
            }

            outputStream.close();
            inputStream.close();
            fileDescriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        if (Build.VERSION.SDK_INT >= 29) {
            // Clearing is_pending makes the finished row visible to other apps.
            contentValues.clear();
            contentValues.put("is_pending", 0);
            context.getContentResolver().update(videoUri, contentValues, null, null);
        }
        // Removes the source file and any MediaStore row whose _data equals its path.
        deleteTempFile(videoPath, context);
        // The return value tells the caller where the video now lives: a content URI string or a
        // file path.
        if (Build.VERSION.SDK_INT >= 29) {
            return videoUri.toString();
        }
        return file.getAbsolutePath();
    }

    /**
     * Deletes the file at videoPath, then any video row whose _data column matches that exact path
     * string.
     */
    public void deleteTempFile(String videoPath, Context context) {
        new File(videoPath).delete();
        ContentResolver contentResolver = context.getContentResolver();
        Uri videoUri;
        if (Build.VERSION.SDK_INT >= 29) {
            videoUri = MediaStore.Video.Media.getContentUri("external");
        } else {
            videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        contentResolver.delete(videoUri, "_data=?", new String[]{videoPath});
    }

    /**
     * Runs on the UI thread: it deletes the output, clears the stored path, resets the success
     * flag, shows a toast and finishes.
     */
    private void postError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deleteOutputFile(Constant.videoOutputUri);
                Constant.videoOutputUri = "";
                settings.SetSuccessFlagVideo(0);
                Toast.makeText(getApplicationContext(), "There appears to be some issue with this file.\n Please try with another File.", Toast.LENGTH_LONG).show();
                finish();

            }
        });
    }

    /**
     * Both branches call mkdirs on a path ending in a timestamp and ".mp4", then return a name
     * inside that directory built from a second read of the clock, e.g.
     * ".../1VideoReverseT1.mp4/1VideoReverseT2.mp4". Above API 29 the base is the app's external
     * files directory; otherwise it is the external storage root.
     */
    public String getVideoOutputPath() {

        if (Build.VERSION.SDK_INT > 29) {

            String path = getExternalFilesDir(null).getAbsolutePath()+"/1VideoReverse" + System.currentTimeMillis() + ".mp4";

            File dirFile = new File(path);


            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            return   dirFile.getAbsolutePath() + "/1VideoReverse" + System.currentTimeMillis() + ".mp4";

        } else {

            String path =Environment.getExternalStorageDirectory().getAbsolutePath() +"/1VideoReverse" + System.currentTimeMillis() + ".mp4";

            File dirFile = new File(path);

            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            return dirFile.getAbsolutePath() + "/1VideoReverse" + System.currentTimeMillis() + ".mp4";

        }

    }

    /**
     * Pixel size of the default display, set in onCreate and used to size the range bar.
     */
    int displayWidth, displayHeight;

    /**
     * Inflates the range bar, stores its two time labels in fields, and places the thumbs as
     * percentages of ceiling1. For example, a right value of 30000 with ceiling1 30000 puts the
     * right thumb at 100.
     */
    public View viewCreation1(Context context, double leftthumbprogress, double rightthumpprogress, final int leftRightTag) {
        WindowedSeekBar windowedSeekBar;
        View seekBarView = LayoutInflater.from(context).inflate(R.layout.videorange_seekbar_view, null);
        videorage_leftthum_time = seekBarView.findViewById(R.id.videorage_leftthumb_time);
        videorage_rightthum_time = seekBarView.findViewById(R.id.videorage_rightthumb_time);

        windowedSeekBar = seekBarView.findViewById(R.id.windowedseekbar);
        // The bar spans the display width minus 20 dp, and the layout width is set to match.
        windowedSeekBar.setViewWidth(displayWidth - (int) dpToPx(context, 20));
        windowedSeekBar.getLayoutParams().width = windowedSeekBar.getViewWidth();
        windowedSeekBar.invalidate();
        windowedSeekBar.resetThumbs();
        windowedSeekBar.setLeftThumb(leftthumbprogress * 100 / ceiling1);
        windowedSeekBar.setRightThumb(rightthumpprogress * 100 / ceiling1);

        Button mDeleteView = seekBarView.findViewById(R.id.btnDeleteView);

        mDeleteView.setTag(leftRightTag);
        windowedSeekBar.setTag(leftRightTag);

        windowedSeekBar.setSeekBarChangeListener(new WindowedSeekBar.SeekBarChangeListener() {
            double span, lowval, highval;

            @Override
            public void SeekBarValueChanged(int leftThumb, int leftAux1, int rightThumb, int rightAux1, int width, int line) {
                // Thumbs report percents of the span, e.g. with ceiling1 60000, leftThumb 25 gives
                // 600 * 25 = 15000 ms and rightThumb 50 gives 30000 ms.
                span = (ceiling1 - floor1);
                lowval = floor1 + ((span / 100) * leftThumb);
                highval = floor1 + ((span / 100) * rightThumb);
                videorage_leftthum_time.setText("" + Utilities.milliSecondToString((int) lowval));
                videorage_rightthum_time.setText("" + Utilities.milliSecondToString((int) highval));

                switch (line) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        startAudioTime = (long) lowval;
                        endAudioTime = (long) highval;
                        if (videoview != null) {
                            videoview.seekTo((int) startAudioTime);
                            if (videoview.isPlaying()) {
                                videoview.pause();
                                btnPlayPause.setBackgroundResource(R.drawable.play);
                            }
                        }
                        break;
                    case 3:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void SeekBarStop(int i) {

            }
        });
        return seekBarView;
    }

    public float dpToPx(Context context, int valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // densityDpi / 160 is the scale from dp to px, e.g. 20 dp at 480 dpi gives 60 px.
        return valueInDp * (metrics.densityDpi / 160f);
    }

    /**
     * Truncates progress.txt to empty; any error, such as failing to create the file, is ignored.
     */
    public void freeFile() {

        try {
            PrintWriter writer = new PrintWriter(new File(getVideoProgressTextPath()));
            writer.print("");
            writer.close();
        } catch (Exception ignored) {

        }

    }

    /**
     * substring is set to "0" and "00" in this class and returned by Progressing. audioUri holds
     * the AudioActivity result.
     */
    private String substring = "0", audioUri;

    /**
     * Returns substring and ignores progressTime.
     */
    public String Progressing(String progressTime) {


        return substring;
    }

    /**
     * Returns progress.txt inside a hidden .temp folder, creating the folder first. Above API 29
     * the folder is in the app's external files directory; otherwise it is on the external storage
     * root.
     */
    public String getVideoProgressTextPath() {
        if (Build.VERSION.SDK_INT > 29) {

            String path = getExternalFilesDir(null).getAbsolutePath() + "/1VideoReverse/.temp";
            File dirFile = new File(path);

            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            return dirFile.getAbsolutePath() + "/progress.txt";

        } else {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/1VideoReverse" + "/.temp";

            File dirFile = new File(path);

            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            return dirFile.getAbsolutePath() + "/progress.txt";

        }

    }

    public void deleteOutputFile(String path) {
        // Deletes the file, then any video row whose _data column equals path.
        new File(path).delete();
        getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
    }

    public static String getTimeForTrackFormat(int millis) {
        // Whole hours and minutes are subtracted to get the remainders, e.g. 3725000 ms gives
        // 01:02:05.
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }


}

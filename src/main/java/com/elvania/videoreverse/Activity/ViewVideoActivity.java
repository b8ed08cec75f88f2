package com.elvania.videoreverse.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elvania.videoreverse.R;

/**
 * Plays the video at the "path" extra: a file path, or the content:// URI string that
 * VideoReverseActivity.saveVideoinGallery returns.
 */
public class ViewVideoActivity extends AppCompatActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplayer_activity);
        Toolbar toolbar = findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String path = getIntent().getStringExtra("path");
        videoView = findViewById(R.id.videoplayer);
        videoView.setMediaController(new MediaController(this));
        // setVideoPath parses the text as a URI, so it takes a content:// string as well.
        videoView.setVideoPath(path);
        videoView.start();
    }
}

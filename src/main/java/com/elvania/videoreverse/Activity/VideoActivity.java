/*
 * Lists the videos in one bucket, named by the "bucketName" intent extra, which also becomes the
 * toolbar title, with native ads placed between rows. onCreate reads the extra before
 * setSupportedToolBar so the title is set, then loads rows into mRecyclerViewItems and finds the
 * views. It inserts ads when showAds allows and then binds a VideoAdapter. The search icon opens
 * SearchVideoActivity, and onResume redraws the rows when the screen returns.
 */
package com.elvania.videoreverse.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvania.NativeAdsManager;
import com.elvania.Network.AdFlags;
import com.elvania.Network.AdRequest;
import com.elvania.videoreverse.Adapters.VideoAdapter;
import com.elvania.videoreverse.Config.appCode;
import com.elvania.videoreverse.Models.ItemEntryNew;
import com.elvania.videoreverse.Models.VideoModel;
import com.elvania.videoreverse.R;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

public class VideoActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    Toolbar toolbar;
    String bucketName;
    private ImageView imageViewSearch;
    ContentLoadingProgressBar progressBar;
    /**
     * getVideos reads each column through its position: 0 is the display name, 1 the path, 2 the
     * duration and 3 the size.
     */
    private final String[] selectedVideoBucketProjection = new String[]{
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.SIZE
    };

    VideoAdapter videoAdapter;


    /**
     * Holds ItemEntryNew rows and NativeAd objects in display order, and is the list VideoAdapter
     * is built over.
     */
    ArrayList<Object>mRecyclerViewItems=new ArrayList<>();
    public NativeAdsManager mNativeAdsManager;
    boolean listLoaded = false;

    /**
     * Reads row_count from the Inside gallery setting with no fallback value. With 30 videos and
     * row_count 8, offset is 30/8+1 = 4, ads land at 0, 9, 18 and 27, and the list holds 34 items.
     */
    private void insertAdsInMenuItems() {
        int row_count = appCode.getmultflagCountforgallaryInside(VideoActivity.this);

        int index = 0;

        int offset = (mRecyclerViewItems.size() / row_count) + 1;

        for (int i = 0; i < offset; i++) {
            NativeAd ad = NativeAdsManager.getNextNativeAd();
            if (null == ad) {
                // Stop the loop if we get a null ad
                return;
            }

            if (mRecyclerViewItems.size() > index) {
                mRecyclerViewItems.add(index, ad);
                // The step of row_count + 1 passes over the ad just added and one block of videos.
                index = index + row_count + 1;
            }
        }


    }

    @Override
    protected void onStart() {
        super.onStart();

        AdRequest.setQueryFire(this, HomeActivity.Activity_name);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        listLoaded = false;
        // Read before setSupportedToolBar, which uses it as the title.
        bucketName = getIntent().getStringExtra("bucketName");
        setSupportedToolBar();
        getVideos(bucketName);
        initView();

        // Ads are inserted only after getVideos has filled the list, since the loop count comes
        // from its size, and before setAdapter binds it.
        if(showAds())
         {
             insertAdsInMenuItems();
         }

        setAdapter();
        AdRequest.ShowingAd(this, 114, true, "video_Activity");


    }


    /**
     * True only when the purchase flag under "InApp" is not true, the device is online, and this
     * screen's native flag is true. The tests are checked in that order.
     */
    public boolean showAds() {
        return  !AdRequest.toBoolean(AdRequest.getPreferencesCustom(this, AdFlags.purchaseFlag,"InApp"))
                &&
                AdRequest.isOnline(this)&&
                AdRequest.toBoolean(AdRequest.getPreferencesCustom(this, AdFlags.video_Activity_native,  "video_Activity_native"))
                ;
    }

    private void setSupportedToolBar() {
        toolbar =  findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(bucketName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initView() {
        recyclerView= findViewById(R.id.rv_video);
        imageViewSearch= findViewById(R.id.img_search);
        progressBar= findViewById(R.id.progressBar);
        progressBar.show();
        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(VideoActivity.this, SearchVideoActivity.class);
                startActivity(in);
            }
        });

    }
    void setAdapter() {
        videoAdapter = new VideoAdapter(this,mRecyclerViewItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(videoAdapter);
        progressBar.hide();
    }

    /**
     * Clears the list and reloads it from rows whose bucket display name equals bucketName, which
     * is bound as a selection argument.
     */
    public void getVideos(String bucketName) {
        try {
            mRecyclerViewItems.clear();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        Uri col;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            col = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            col = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;//use for android version lessthan android 10
        }
        Cursor cursor = getContentResolver()
                .query(col,
                        selectedVideoBucketProjection,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " =?",
                        new String[]{
                                bucketName
                        },
                        MediaStore.Video.Media.DATE_ADDED
                );

        // DATE_ADDED sorts ascending, so starting at the last row and moving back lists the newest
        // video first. A null or empty cursor adds nothing.
        if (cursor != null && cursor.moveToLast())
        {

            do {
                VideoModel videoModel = new VideoModel();

                String path = cursor.getString(cursor.getColumnIndex(selectedVideoBucketProjection[1]));

                String videoTitle = cursor.getString(cursor.getColumnIndex(selectedVideoBucketProjection[0]));

                String duration = cursor.getString(cursor.getColumnIndex(selectedVideoBucketProjection[2]));

                String size = cursor.getString(cursor.getColumnIndex(selectedVideoBucketProjection[3]));

                videoModel.setTitle(videoTitle);

                videoModel.setPath(path);

                videoModel.setDuration(duration);

                videoModel.setSize(size);

                // Rows are added as they come, including those with a null path or a missing file.
                mRecyclerViewItems.add(new ItemEntryNew(videoModel, false));



            } while (cursor.moveToPrevious());
        }

        if (cursor != null) {
            cursor.close();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws every row when the screen comes back to the front; the null check skips this if
        // no adapter was created.
        if(videoAdapter!=null) {
            videoAdapter.notifyDataSetChanged();
        }
    }

}

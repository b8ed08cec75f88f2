/*
 * Lists the videos of one media-store bucket, named by the "bucketName" intent extra, under a "My
 * Studio" title with native ads spliced between rows. onCreate first loads the rows into
 * mRecyclerViewItems, then finds the views. It inserts ads when showAds allows and finally binds
 * the list to an OutputVideoAdapter, so the adapter only ever sees the finished list. The search
 * icon is hidden on this screen.
 */
package com.elvania.videoreverse.Activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvania.NativeAdsManager;
import com.elvania.Network.AdFlags;
import com.elvania.Network.AdRequest;
import com.elvania.videoreverse.Adapters.OutputVideoAdapter;
import com.elvania.videoreverse.Config.appCode;
import com.elvania.videoreverse.Models.ItemEntryNew;
import com.elvania.videoreverse.Models.VideoModel;
import com.elvania.videoreverse.R;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

public class OutputActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<ItemEntryNew> mItemEntryList;
    String bucketName;
     Toolbar toolbar;
    ContentLoadingProgressBar progressBar;
    /**
     * getVideos reads each column through its position here: 0 is the display name, 1 the path, 2
     * the duration and 3 the size.
     */
    private final String[] selectedVideoBucketProjection = new String[]{
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.SIZE
    };
    OutputVideoAdapter videoAdapter;
    private ImageView imageViewSearch;

    /**
     * Mixes ItemEntryNew rows and NativeAd objects in display order, and is the list given to
     * OutputVideoAdapter.
     */
    public ArrayList<Object> mRecyclerViewItems=new ArrayList<Object>();
    boolean listLoaded = false;

    /**
     * Uses the same spacing as the folder screen but with the Outside gallery settings: one ad
     * before every row_count videos, starting at the top. With 12 videos and row_count 5, offset
     * is 12/5+1 = 3, ads land at 0, 6 and 12, and the list holds 15 items.
     */
    private void insertAdsInMenuItems() {
        // row_count defaults to 10, and an exception from reading the settings keeps that default.
        int row_count = 10;
        try {
            if (appCode.getmultflagforgallaryOutside(OutputActivity.this)) {
                row_count = appCode.getmultflagCountforgallaryOutside(OutputActivity.this);
            }
        } catch (Exception ex) {
        }
        int offset = (mRecyclerViewItems.size() / row_count) + 1;
        int index = 0;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        listLoaded = false;
        bucketName = getIntent().getStringExtra("bucketName");
        // Loading needs no views, so it can run before initView. It must finish before ads are
        // inserted, because the ad loop is sized from the list.
        getVideos(bucketName);
        setSupportedToolBar();
        initView();
        if(showAds())
        {
            insertAdsInMenuItems();
        }
        // setAdapter hides the progress bar that initView showed, once the list is complete.
        setAdapter();
        AdRequest.ShowingAd(this, 102, true, "Output_Activity");


    }

    private void setAdapter() {
        videoAdapter = new OutputVideoAdapter(this, mRecyclerViewItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(videoAdapter);
        progressBar.hide();
    }

    /**
     * Ads show only when the purchase flag under "InApp" is not true, the device is online, and
     * this screen's native flag is true. The tests run in that order and stop at the first false
     * one.
     */
    public boolean showAds() {
        return  !AdRequest.toBoolean(AdRequest.getPreferencesCustom(this, AdFlags.purchaseFlag,"InApp"))
                &&
                AdRequest.isOnline(this)&&
                AdRequest.toBoolean(AdRequest.getPreferencesCustom(this, AdFlags.Output_Activity_native, "Output_Activity_native"))
                ;
    }

    @Override
    protected void onStart() {
        super.onStart();

        AdRequest.setQueryFire(this, HomeActivity.Activity_name);

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void setSupportedToolBar() {
        toolbar =  this.findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Studio");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        recyclerView=findViewById(R.id.rv_video);
        imageViewSearch=findViewById(R.id.img_search);
        imageViewSearch.setVisibility(View.GONE);
        progressBar=findViewById(R.id.progressBar);
        progressBar.show();
    }

    /**
     * Clears the list, then queries only rows whose BUCKET_DISPLAY_NAME equals bucketName. The
     * name is passed as a bound argument rather than pasted into the selection text.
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

        Cursor cursor = null;
        try {
            cursor = getContentResolver()
                    .query(col,
                            selectedVideoBucketProjection,
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " =?",
                            new String[]{
                                    bucketName
                            },
                            MediaStore.Video.Media.DATE_ADDED
                    );
        } catch (SecurityException e) {
            // Below API 29 the store refuses until the storage permission is granted.
        }

        // No cursor or no rows leaves the list empty. Walking backward from the last row lists the
        // newest first.
        if (cursor == null || !cursor.moveToLast()) {
        } else {

            do {


                // Unlike the folder scan, rows are kept even when the path is null or the file is
                // missing. Duration and size are stored on the model as the strings getString
                // returns.
                VideoModel videoModel=new VideoModel();
                String path = cursor.getString(cursor.getColumnIndex(selectedVideoBucketProjection[1]));

                String videoTitle = cursor.getString(cursor.getColumnIndex(selectedVideoBucketProjection[0]));

                String duration = cursor.getString(cursor.getColumnIndex(selectedVideoBucketProjection[2]));

                String size = cursor.getString(cursor.getColumnIndex(selectedVideoBucketProjection[3]));

                videoModel.setTitle(videoTitle);

                videoModel.setPath(path);

                videoModel.setDuration(duration);

                videoModel.setSize(size);

                mRecyclerViewItems.add(new ItemEntryNew(videoModel, false));



            } while (cursor.moveToPrevious());
        }

        if (cursor != null) {
            cursor.close();
        }

    }
}

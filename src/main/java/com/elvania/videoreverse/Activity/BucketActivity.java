/*
 * Lists the device's video folders, one row per bucket, with native ads mixed into the same list.
 * onCreate asks for storage read access and fills mRecyclerViewItems from the media store through
 * getVideoBuckets. It then splices in ads when showAds allows, and only after that binds the list
 * to a FolderViewAdapter, so the adapter first sees the finished order. A grant that arrives later
 * clears and refills the same list and redraws it.
 */
package com.elvania.videoreverse.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvania.NativeAdsManager;
import com.elvania.Network.AdFlags;
import com.elvania.Network.AdRequest;
import com.elvania.videoreverse.Adapters.FolderViewAdapter;
import com.elvania.videoreverse.Config.appCode;
import com.elvania.videoreverse.Models.BucketEntryNew;
import com.elvania.videoreverse.R;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class BucketActivity extends AppCompatActivity {


    /**
     * Holds BucketEntryNew rows and NativeAd objects in display order. It is the list handed to
     * FolderViewAdapter, and onRequestPermissionsResult refills it in place before notifying the
     * adapter.
     */
    ArrayList<Object> mRecyclerViewItems=new ArrayList<Object>();
    Toolbar toolbar;
    ContentLoadingProgressBar progressBar;
    RecyclerView recyclerView;
    ImageView imageViewSearch;
    public File dir;
    public Uri videoUri;
    public final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 2;
    public String camVideoFile, videoPath;

    /**
     * Column order matters: getVideoBuckets reads the bucket name through index 0 and the file
     * path through index 1.
     */
    private final String[] bucketProjection = new String[]{
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DATA
    };
    public long TotalTime = 0;
    FolderViewAdapter folderViewAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bucket);
        // requestPermissions returns without waiting for the user's answer, so the query below
        // still runs in this call; onRequestPermissionsResult reads the folders again on a grant.
        permissionSet();
        setSupportedToolBar();
        getVideoBuckets();
        initView();

        // Ads go in after the folders are loaded, because insertAdsInMenuItems sizes its loop from
        // the list, and before setAdapter binds it.
        if(showAds())
        {
            insertAdsInMenuItems();
        }
        // setAdapter needs the recyclerView and progressBar found by initView, and it hides the
        // progress bar, so the spinner shown in initView lasts only for this call.
        setAdapter();
        AdRequest.ShowingAd(this, 118, true, "bucket_Activity");
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every row when the screen comes back to the front; the null check skips this if
        // no adapter was created.
        if(folderViewAdapter!=null) {
            folderViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts one ad before each block of row_count folder rows, starting at the top. With 25 folders
     * and row_count 10, offset is 25/10+1 = 3, ads land at 0, 11 and 22, and the list grows to 28.
     * With 20 folders the third pass finds index 22 not below size 22, so only two ads are placed.
     * An empty list gets none.
     */
    private void insertAdsInMenuItems() {
        // row_count stays 10 unless the gallery multi flag is set, and an exception from reading
        // the settings keeps that default.
        int row_count = 10;
        try {
            if (appCode.getmultflagforgallary(BucketActivity.this)) {
                row_count = appCode.getmultflagCountforgallary(BucketActivity.this);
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
                // Adding row_count + 1 steps over the ad just inserted plus one full block of
                // folder rows.
                index = index + row_count + 1;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because permissionSet asks for a single permission.
        // Clearing first keeps the rescan from duplicating folders and ads.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mRecyclerViewItems.clear();
            getVideoBuckets();
            if (showAds()) {
                insertAdsInMenuItems();
            }
            // onCreate has already run setAdapter by the time a permission result is delivered, so
            // the adapter exists here.
            folderViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        AdRequest.setQueryFire(this, HomeActivity.Activity_name);

    }


    /**
     * True only when the purchase flag stored under "InApp" is not true, the device is online, and
     * this screen's native-ad flag is true. The && chain stops at the first false test.
     */
    public boolean showAds() {
        return  !AdRequest.toBoolean(AdRequest.getPreferencesCustom(this, AdFlags.purchaseFlag,"InApp"))
                &&
                AdRequest.isOnline(this)&&
                AdRequest.toBoolean(AdRequest.getPreferencesCustom(this, AdFlags.bucket_Activity_native, "bucket_Activity_native"))
                ;
    }

    private void setSupportedToolBar() {
        toolbar =  this.findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initView() {
        progressBar=findViewById(R.id.progressBar);
        progressBar.show();
        imageViewSearch=findViewById(R.id.img_search);
        recyclerView=findViewById(R.id.rv_bucket);
        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(BucketActivity.this, SearchVideoActivity.class);
                startActivity(in);
            }
        });

    }

    void setAdapter() {
        folderViewAdapter = new FolderViewAdapter(this,mRecyclerViewItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(folderViewAdapter);
        progressBar.hide();
    }


    /**
     * Asks for storage read access only when it is missing. When the system reports that a
     * rationale should be shown, nothing is requested, and the list keeps whatever the query
     * returned.
     */
    private void permissionSet() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        }
    }
    /**
     * Appends one BucketEntryNew per folder without clearing mRecyclerViewItems first, so a caller
     * that rescans must clear the list itself.
     */
    public void getVideoBuckets() {
        Uri col;
        // From API 29 the external volume is named through getContentUri; older releases use the
        // fixed EXTERNAL_CONTENT_URI.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            col = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            col = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;//use for android version lessthan android 10
        }

        Cursor cursor = null;
        try {
            // Sorting by DATE_ADDED is ascending, so the last row is the newest video, which is
            // why the walk below starts at moveToLast.
            cursor = this.getContentResolver().
                    query(col,
                            bucketProjection,
                            null,
                            null,
                            MediaStore.Video.Media.DATE_ADDED
                    );
        } catch (SecurityException e) {
            // Below API 29 the store refuses until the storage permission is granted.
        }

        final HashSet<String> albumSet = new HashSet<>();
        File file;
        // A null cursor or a cursor with no rows leaves the list unchanged.
        if (null == cursor) {
        } else if (!cursor.moveToLast()) {
        } else {
            // Newest first; keep one entry per bucket whose file still exists
            do {
                if (Thread.interrupted()) {
                    return;
                }
                final String album = cursor.getString(cursor.getColumnIndex(bucketProjection[0]));
                final String image = cursor.getString(cursor.getColumnIndex(bucketProjection[1]));

                // Rows without a path, or whose file is gone from disk, are skipped before the
                // bucket is claimed. This way each folder is shown with its newest video that
                // still exists.
                if (image == null) {
                    continue;
                }

                file = new File(image);
                if (!file.exists()) {
                    continue;
                }

                // The first row seen for a bucket wins. A null bucket name is a valid HashSet key,
                // so all unnamed rows share one entry.
                if (!albumSet.contains(album)) {

                    albumSet.add(album);

                    mRecyclerViewItems.add(new BucketEntryNew(album, image, false));
                }


            } while (cursor.moveToPrevious());
        }

        if (cursor != null) {
            cursor.close();
        }

    }
}

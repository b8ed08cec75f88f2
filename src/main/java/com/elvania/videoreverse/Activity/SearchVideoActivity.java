/*
 * Loads every video in the media store into allVideosList once, then lets the user narrow the list
 * by typing. onCreate fills the list before initView builds the SearchVideoAdapter over it. Each
 * text change hands the whole query string to the adapter's filter, which decides what matches. No
 * ads are mixed in here, and a refused query leaves the list empty.
 */
package com.elvania.videoreverse.Activity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvania.Network.AdRequest;
import com.elvania.videoreverse.Adapters.SearchVideoAdapter;
import com.elvania.videoreverse.Models.VideoModel;
import com.elvania.videoreverse.R;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoActivity extends AppCompatActivity {
    private SearchVideoAdapter videoAdapter ;
    RecyclerView recyclerView;
    EditText editTextSearch;
    Toolbar toolbar;
    public List<VideoModel> allVideosList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchvideo);
        setSupportedToolBar();
        hideSoftKeyboard();
        getAllVideoList();
        initView();
        AdRequest.ShowingAd(this, 130, true, "searchvideo_Activity");

    }
    @Override
    protected void onStart() {
        super.onStart();

        AdRequest.setQueryFire(this, HomeActivity.Activity_name);

    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void setSupportedToolBar() {
        toolbar =  this.findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * With no selection and a null sort order, every video is returned in the provider's default
     * order.
     */
    public void getAllVideoList() {
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            uri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;//use for android version lessthan android 10
        }
        String selection = null;
        String selectionArgs[] = null;
        String sortOrder = null;

        // The loop below reads by position, so this order fixes the mapping: 0 is the path, 1 the
        // display name, 2 the date added, 3 the duration and 5 the size.
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.SIZE


        };

        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, projection, selection,
                    selectionArgs,
                    sortOrder);
        } catch (SecurityException e) {
            // Below API 29 the store refuses until the storage permission is granted.
        }

        if (cursor != null) {
            cursor.getCount();

            // Every row becomes a VideoModel, with no check for a missing path or file.
            while (cursor.moveToNext()) {
                VideoModel videoModel = new VideoModel();


                videoModel.setPath(cursor.getString(0));

                videoModel.setTitle(cursor.getString(1));

                videoModel.setDate(cursor.getString(2));

                videoModel.setDuration(cursor.getString(3));

                videoModel.setSize(cursor.getString(5));

                allVideosList.add(videoModel);
            }
            cursor.close();
        }


    }

    private void initView() {
        recyclerView=findViewById(R.id.rv_video);
        editTextSearch=findViewById(R.id.edt_search);
        videoAdapter = new SearchVideoAdapter(allVideosList, this);
        // A grid with one span lays the results out as a single column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(videoAdapter);
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The filter runs on every keystroke with the full current text, not just the
                // changed characters.
                videoAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}

package com.elvania.videoreverse.Adapters;

import android.content.Context;
import android.content.Intent;

import com.elvania.videoreverse.Activity.ViewVideoActivity;

import java.util.ArrayList;

/**
 * VideoAdapter's rows for "My Studio": a video there is already a result, so it opens
 * ViewVideoActivity.
 */
public class OutputVideoAdapter extends VideoAdapter {

    public OutputVideoAdapter(Context context, ArrayList<Object> mRecyclerViewItems) {
        super(context, mRecyclerViewItems);
    }

    @Override
    protected void openVideo(String path) {
        Intent intent = new Intent(context, ViewVideoActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }
}

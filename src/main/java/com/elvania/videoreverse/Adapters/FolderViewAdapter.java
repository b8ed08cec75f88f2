/*
 * Reuses VideoAdapter's ad rows and dispatch, and replaces only the non-ad rows through its two
 * overrides. Each non-ad item must be a BucketEntryNew: its album name is shown and used as the
 * "bucketName" extra, and its getImage path feeds SearchVideoAdapter.loadThumbnail.
 */
package com.elvania.videoreverse.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvania.videoreverse.Activity.VideoActivity;
import com.elvania.videoreverse.Models.BucketEntryNew;
import com.elvania.videoreverse.R;

import java.util.ArrayList;

/**
 * Lists the video folders (BucketEntryNew rows), each with its newest video as thumbnail, with
 * VideoAdapter's native ad rows between them; a folder opens VideoActivity.
 */
public class FolderViewAdapter extends VideoAdapter {

    public FolderViewAdapter(Context context, ArrayList<Object> mRecyclerViewItems) {
        super(context, mRecyclerViewItems);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        // Must build a FolderHolder, because bindItem casts to that type.
        return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bucket, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        FolderHolder folderHolder = (FolderHolder) holder;
        // The base onBindViewHolder routes NativeAd items elsewhere, so anything else in the list
        // must be a BucketEntryNew or this cast throws.
        final BucketEntryNew bucket = (BucketEntryNew) item;
        folderHolder.title.setText(bucket.getalbum());
        SearchVideoAdapter.loadThumbnail(context, bucket.getImage(), folderHolder.image);
        // The listener is set again on every bind because a recycled holder may now show another
        // folder; the final bucket captures this row's album.
        folderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("bucketName", bucket.getalbum());
                context.startActivity(intent);
            }
        });
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;

        FolderHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.image);
        }
    }
}

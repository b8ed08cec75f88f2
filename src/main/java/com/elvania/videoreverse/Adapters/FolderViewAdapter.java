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
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

/**
 * Lists the video folders (BucketEntryNew rows), each with its newest video as thumbnail, with
 * native ad rows between them; a folder opens VideoActivity.
 */
public class FolderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<Object> mRecyclerViewItems;

    public FolderViewAdapter(Context context, ArrayList<Object> mRecyclerViewItems) {
        this.context = context;
        this.mRecyclerViewItems = mRecyclerViewItems;
    }

    @Override
    public int getItemViewType(int position) {
        return mRecyclerViewItems.get(position) instanceof NativeAd ? VideoAdapter.AD_VIEW_TYPE : VideoAdapter.VIDEO_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VideoAdapter.AD_VIEW_TYPE) {
            return new VideoAdapter.AdViewHolder(parent);
        }
        return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bucket, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoAdapter.AdViewHolder) {
            ((VideoAdapter.AdViewHolder) holder).bind((NativeAd) mRecyclerViewItems.get(position));
            return;
        }
        FolderHolder folderHolder = (FolderHolder) holder;
        final BucketEntryNew bucket = (BucketEntryNew) mRecyclerViewItems.get(position);
        folderHolder.title.setText(bucket.getalbum());
        SearchVideoAdapter.loadThumbnail(context, bucket.getImage(), folderHolder.image);
        folderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("bucketName", bucket.getalbum());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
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

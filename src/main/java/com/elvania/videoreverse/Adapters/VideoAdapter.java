/*
 * Holds one list of Objects that mixes NativeAd instances with content items. The list is kept by
 * reference, so the caller must notify the adapter after changing it. getItemViewType tests each
 * position's runtime class. onCreateViewHolder and onBindViewHolder then send ads to AdViewHolder
 * and all other items to the createItemHolder and bindItem hooks. Subclasses override those two
 * hooks together to show other rows, or override openVideo alone to change what a tap does.
 */
package com.elvania.videoreverse.Adapters;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvania.videoreverse.Models.ItemEntryNew;
import com.elvania.videoreverse.Models.VideoModel;
import com.elvania.videoreverse.R;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

/**
 * Lists the videos of a folder (ItemEntryNew rows) with native ad rows between them; a video opens
 * VideoReverseActivity under SearchVideoAdapter's one-second rule. Subclasses change the rows that
 * are not ads.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int VIDEO_VIEW_TYPE = 0;
    static final int AD_VIEW_TYPE = 1;
    Context context;
    /**
     * Each element is either a NativeAd or an item that bindItem can cast. Where the ads sit in
     * the list is decided entirely by whoever fills it.
     */
    ArrayList<Object> mRecyclerViewItems;

    public VideoAdapter(Context context, ArrayList<Object> mRecyclerViewItems) {
        this.context = context;
        this.mRecyclerViewItems = mRecyclerViewItems;
    }

    @Override
    public int getItemViewType(int position) {
        return mRecyclerViewItems.get(position) instanceof NativeAd ? AD_VIEW_TYPE : VIDEO_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            return new AdViewHolder(parent);
        }
        // Whatever this returns is what bindItem receives, so an override of one hook needs a
        // matching override of the other.
        return createItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mRecyclerViewItems.get(position);
        if (item instanceof NativeAd) {
            ((AdViewHolder) holder).bind((NativeAd) item);
        } else {
            bindItem(holder, item);
        }
    }

    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false));
    }

    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        VideoHolder videoHolder = (VideoHolder) holder;
        // Non-ad items must be ItemEntryNew here; subclasses that store other types also override
        // this method.
        final VideoModel video = ((ItemEntryNew) item).getVideoModel();
        videoHolder.title.setText(video.getTitle());
        try {
            // Duration is milliseconds stored as text. A null, empty or non-numeric value makes
            // parseLong throw, and the row then shows an empty field instead of failing.
            videoHolder.duration.setText(SearchVideoAdapter.getTime(Long.parseLong(video.getDuration())));
        } catch (Exception e) {
            videoHolder.duration.setText("");
        }
        try {
            // Size is bytes stored as text, and the formatter picks the unit. It falls back to
            // empty the same way the duration does.
            videoHolder.size.setText(Formatter.formatFileSize(context, Long.parseLong(video.getSize())));
        } catch (Exception e) {
            videoHolder.size.setText("");
        }
        SearchVideoAdapter.loadThumbnail(context, video.getPath(), videoHolder.thumbnail);
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through the overridable openVideo, so subclasses change the tap action
                // without copying this binding.
                openVideo(video.getPath());
            }
        });
    }

    protected void openVideo(String path) {
        // OutputVideoAdapter replaces this so that results open in the player rather than being
        // processed again.
        SearchVideoAdapter.openVideo(context, path);
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        TextView title, duration, size;
        ImageView thumbnail;

        VideoHolder(View view) {
            super(view);
            title = view.findViewById(R.id.VideoTitleNew);
            duration = view.findViewById(R.id.VideoDurationNew);
            size = view.findViewById(R.id.VideoSizeNew);
            thumbnail = view.findViewById(R.id.VideoThumbnailNew);
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        TextView headline;

        AdViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified_list, parent, false));
            headline = itemView.findViewById(R.id.ad_headline);
        }

        void bind(NativeAd nativeAd) {
            // Only the headline is filled from the ad; the rest of the ad_unified_list layout is
            // left as inflated.
            headline.setText(nativeAd.getHeadline());
        }
    }
}

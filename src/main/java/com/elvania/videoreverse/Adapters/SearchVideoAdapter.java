/*
 * Binds a list of VideoModel items into media_item rows that show a title, a formatted duration
 * and a Glide thumbnail, and narrows that list by a case-insensitive title search. The filter
 * builds a new list off the main thread, and publishResults swaps it into videoList; from then on
 * every bind and click reads positions from the new list. Tapping a row reads the file's duration
 * with MediaMetadataRetriever, then either starts VideoReverseActivity with the path or shows an
 * info dialog. The static helpers for thumbnails, opening, time formatting and the dialog need no
 * adapter instance.
 */
package com.elvania.videoreverse.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvania.videoreverse.Activity.VideoReverseActivity;
import com.elvania.videoreverse.Models.VideoModel;
import com.elvania.videoreverse.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists videos by title, duration and thumbnail, and filters them by title. videoList is what is
 * shown; filterableList keeps the full list given to the constructor.
 */
public class SearchVideoAdapter extends RecyclerView.Adapter<SearchVideoAdapter.MyViewHolder> implements Filterable {

    private List<VideoModel> videoList;
    private Context context;
    private List<VideoModel> filterableList;
    /**
     * Screen height and width in pixels, read once in the constructor.
     */
    int height;
    int width;

    public SearchVideoAdapter(List<VideoModel> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        // Both fields start as the same list. Filtering only swaps the videoList reference, so
        // the full list stays reachable for an empty query.
        this.filterableList = videoList;
        // The context must be an Activity, because the cast below throws ClassCastException for
        // any other Context.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_item, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The position comes from the holder at bind time, so it indexes whichever list the last
        // filter published.
        holder.title.setText(videoList.get(holder.getAdapterPosition()).getTitle());
        try {
            // Duration is stored as a string of milliseconds. A null or non-numeric value fails
            // the parse and leaves the time blank, so a recycled row never keeps an old value.
            long duration = Long.parseLong(videoList.get(holder.getAdapterPosition()).getDuration());
            holder.time.setText(getTime(duration));
        } catch (Exception e) {
            holder.time.setText("");
        }
        loadThumbnail(context, videoList.get(holder.getAdapterPosition()).getPath(), holder.thumbnail);
        // The listener reads the position when the row is tapped, not when it is bound, so a click
        // after filtering still opens that row's current video.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(context, videoList.get(holder.getAdapterPosition()).getPath());
            }
        });

    }

    public static void loadThumbnail(Context context, String path, ImageView thumbnail) {
        // Decodes at 270 by 180 pixels and shows default_video both while loading and when the
        // file can't be decoded. The raw path is turned into a file URI before loading.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_video)
                .error(R.drawable.default_video)
                .override(270, 180)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load("file://" + path)
                .apply(requestOptions)
                .into(thumbnail);
    }

    /**
     * Opens VideoReverseActivity on a clip of at least one second, else shows the dialog.
     */
    public static void openVideo(Context context, String path) {
        // Stays 0 when the retriever can't open the file or reports no duration, which sends the
        // call to the dialog branch.
        long duration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            duration = Long.parseLong(time);
        } catch (Exception e) {
        }
        // Only videos of at least one second can be reversed
        if (duration >= 1000) {
            Intent intent = new Intent(context, VideoReverseActivity.class);
            // The path travels to the activity under the extra key "path".
            intent.putExtra("path", path);
            context.startActivity(intent);
        } else {
            alertDialog(context);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return videoList != null ? videoList.size() : 0;
    }

    /**
     * Keeps the three views found in media_item so that binding doesn't search the layout each
     * time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;
        public TextView time;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            thumbnail = view.findViewById(R.id.image);
            time = view.findViewById(R.id.duration);
        }
    }

    /**
     * Counts whole seconds only, because millis / 1000 truncates: 1999 ms shows as "0:01". Under a
     * minute gives an unpadded zero minute, so 5000 ms gives "0:05". Minutes without hours are
     * padded: 65000 ms is 65 s, which is 1 minute 5 seconds, giving "01:05". Any hour count uses
     * three fields: 3725000 ms gives "1:02:05".
     */
    public static String getTime(long millis) {
        String result = null;
        int time = (int) (millis / 1000);
        int Hours = time / 3600;
        int Minutes = ((time - Hours * 3600) / 60);
        int Seconds = (time - Hours * 3600 - Minutes * 60);
        if (Hours == 0 && Minutes != 0) {
            result = String.format("%02d:%02d", Minutes, Seconds);
        } else if (Minutes == 0 && Hours == 0) {
            result = String.format("%d:%02d", Minutes, Seconds);
        } else {
            result = String.format("%d:%02d:%02d", Hours, Minutes, Seconds);
        }
        return result;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on the filter's own thread, so the shown list is left to publishResults.
                List<VideoModel> shown;
                // An empty query brings back the full list given to the constructor.
                if (charString.isEmpty()) {
                    shown = filterableList;
                } else {
                    ArrayList<VideoModel> filteredList = new ArrayList<>();
                    for (VideoModel video : filterableList) {
                        // Matches titles that contain the query anywhere, ignoring case, so "cat"
                        // matches "My Cat Video".
                        if (video.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(video);
                        }
                    }
                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread. notifyDataSetChanged rebinds every row, since the new
                // list may differ at any position.
                videoList = (ArrayList<VideoModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public static void alertDialog(Context context) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle("Info");
        adb.setMessage("Video should be more than 1 second.");
        // The dialog can't be cancelled, so neither the back button nor an outside tap dismisses
        // it; only the Ok button closes it.
        adb.setCancelable(false);
        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog ad = adb.create();
        ad.show();
    }
}

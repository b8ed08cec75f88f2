/*
 * Shows each SongDetail as a row and shares one MediaPlayer among all previews. The playing flags
 * on the songs, not the player, decide which row shows the pause icon. preview flips those flags,
 * replaces the player when a new song starts, and then redraws the whole list. Tapping a row
 * instead passes only the song's title and path to the activity, with three nulls.
 */
package com.elvania.videoreverse.Adapters;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvania.videoreverse.Activity.AudioActivity;
import com.elvania.videoreverse.Models.SongDetail;
import com.elvania.videoreverse.R;

import java.util.ArrayList;

/**
 * Lists the songs; a row's thumb plays or pauses its song in mediaPlayer, and tapping the row
 * hands the song to AudioActivity.setSelectedURI.
 */
public class SongsListAdapter extends RecyclerView.Adapter<SongsListAdapter.SongHolder> {
    private AudioActivity activity;
    private ArrayList<SongDetail> songs;
    /**
     * Stays null until the first preview and is replaced on each new start. It is public, so code
     * outside the adapter can reach the current player.
     */
    public MediaPlayer mediaPlayer;

    public SongsListAdapter(AudioActivity activity, ArrayList<SongDetail> songs) {
        this.activity = activity;
        this.songs = songs;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        final SongDetail song = songs.get(position);
        holder.name.setText(song.getTitle());
        holder.artist.setText(song.getArtist());
        // Recomputed on each bind, since a recycled holder would otherwise keep the icon of the
        // song it showed before.
        holder.thumb.setImageResource(song.playing ? R.drawable.pause_audio : R.drawable.play_audio);
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preview(song);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.setSelectedURI(song.getTitle(), song.getPath(), null, null, null);
            }
        });
    }

    /**
     * Pauses the song if it is the one playing, else plays it from the start in place of any other.
     */
    private void preview(SongDetail song) {
        // playing is set true only after start succeeds, so mediaPlayer is not null here. A paused
        // song goes to the else branch on its next tap, which restarts it from the beginning
        // rather than resuming it.
        if (song.playing) {
            mediaPlayer.pause();
            song.playing = false;
        } else {
            // Clears every flag first, so at most one row shows the pause icon after this call.
            for (SongDetail other : songs) {
                other.playing = false;
            }
            if (mediaPlayer != null) {
                // The old player is released before its reference is overwritten; otherwise it
                // would keep playing with no handle left to stop it.
                mediaPlayer.release();
            }
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(song.getPath());
                // prepare runs synchronously on the calling thread. If any step throws, the trace
                // is printed, the flag stays false, and mediaPlayer keeps the unstarted player,
                // which the next start releases.
                mediaPlayer.prepare();
                mediaPlayer.start();
                song.playing = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Refreshes every row because two rows can change at once: the one that stopped and the
        // one that started.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    static class SongHolder extends RecyclerView.ViewHolder {
        TextView name, artist;
        ImageView thumb;

        SongHolder(View view) {
            super(view);
            name = view.findViewById(R.id.inflate_allsong_textsongname);
            artist = view.findViewById(R.id.inflate_allsong_textsongArtisName);
            thumb = view.findViewById(R.id.inflate_allsong_imgSongThumb);
        }
    }
}

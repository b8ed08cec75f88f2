/*
 * Plain song record whose fields are all public, so SongsListAdapter flips playing directly
 * instead of going through a setter. Only the title, artist and path have getters.
 */
package com.elvania.videoreverse.Models;

/**
 * One song as read from MediaStore. playing tells the list whether its preview is sounding.
 */
public class SongDetail {
    /**
     * true only for the song that SongsListAdapter's preview last started; a pause or a failed
     * start leaves it false.
     */
    public boolean playing;
    public int id, album_id;
    public String artist, title, path, display_name, duration, name;

    public SongDetail(int id, int album_id, String artist, String title, String path, String display_name, String duration, String name) {
        // Every song built from the MediaStore fields starts out not playing.
        this(false, id, album_id, artist, title, path, display_name, duration, name);
    }

    public SongDetail(boolean playing, int id, int album_id, String artist, String title, String path, String display_name, String duration, String name) {
        this.playing = playing;
        this.id = id;
        this.album_id = album_id;
        this.artist = artist;
        this.title = title;
        this.path = path;
        this.display_name = display_name;
        this.duration = duration;
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getPath() {
        return path;
    }
}

package com.elvania.videoreverse.Models;

/**
 * One video as read from MediaStore. Every value is kept as the text the cursor gave; duration is
 * in milliseconds and size in bytes.
 */
public class VideoModel {
    private String title, path, duration, size, date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

/*
 * Pairs a VideoModel with a boolean flag. The flag-only constructor leaves mVideoModel null, so
 * callers of getVideoModel must allow for null.
 */
package com.elvania.videoreverse.Models;

public class ItemEntryNew {
    public VideoModel mVideoModel;
    public boolean flag;

    public ItemEntryNew(VideoModel bucketEntry, boolean flag) {
        this.mVideoModel = bucketEntry;
        this.flag = flag;
    }

    public ItemEntryNew(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    public VideoModel getVideoModel() {
        return mVideoModel;
    }

}

/*
 * Holds one album entry: an album name, an image string, a flag and a bucket size, in public
 * fields that the getters return directly. Each constructor sets only its own arguments and leaves
 * the rest at Java defaults. So the two-argument form leaves image null and bucketSize 0, and the
 * flag-only form also leaves album null.
 */
package com.elvania.videoreverse.Models;

public class BucketEntryNew {

    public String   album, image;
    public boolean flag;
    public int bucketSize;

    public BucketEntryNew(String album, boolean flag) {
        this.album = album;
        this.flag = flag;
    }

    public BucketEntryNew(String album, String image, boolean flag) {
        this.album = album;
        this.image = image;
        this.flag = flag;
    }

    public BucketEntryNew(String album, String image, boolean flag, int bucketSize) {
        this.album = album;
        this.image = image;
        this.flag = flag;
        this.bucketSize = bucketSize;
    }

    public BucketEntryNew(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    public String getalbum() {
        return album;
    }

    public String getImage() {
        return image;
    }

    public int getBucketSize() {
        return bucketSize;
    }

}

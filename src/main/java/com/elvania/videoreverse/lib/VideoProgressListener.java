package com.elvania.videoreverse.lib;

public interface VideoProgressListener {
    /**
     * progress runs from 0 to 1.
     */
    void onProgress(float progress);
}

package com.elvania.videoreverse.Utils;

/**
 * Paths shared between a screen and the worker thread it starts.
 */
public class Constant {
    public static String audioPreviewUri = "";
    public static String videoOutputUri = "";
}

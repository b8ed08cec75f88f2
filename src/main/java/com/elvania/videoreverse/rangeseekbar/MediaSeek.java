package com.elvania.videoreverse.rangeseekbar;

/**
 * A named range over floor..ceiling, with its two ends given as percentages of that span.
 */
public class MediaSeek {
    private String name;
    private double left, right, floor, ceiling;

    public MediaSeek(String name, double left, double right, double floor, double ceiling) {
        this.name = name;
        this.left = left;
        this.right = right;
        this.floor = floor;
        this.ceiling = ceiling;
    }

    public double getLv() {
        return floor + (ceiling - floor) * left / 100;
    }

    public double getRv() {
        return floor + (ceiling - floor) * right / 100;
    }
}

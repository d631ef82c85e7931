package com.branoro.model;

/**
 * The size in pixels at which a picture of a message is shown.
 */
public class ImageSizeInfo {

    public int width;
    public int height;

    public ImageSizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * Holds a mutable width and height, passed to Glide's override.
 */
package com.cyberen.onefifty.ui.misc;

public class ImageSize {

    public int width;
    public int height;

    public ImageSize(int width, int height){
        this.width = width;
        this.height = height;
    }
}

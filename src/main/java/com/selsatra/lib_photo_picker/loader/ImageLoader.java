package com.selsatra.lib_photo_picker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Draws an image, given by file path or http address, into an ImageView.
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}

/*
 * Turns a path into a Glide model and loads it into the view, with a placeholder while loading and
 * on error, and with an optional size limit.
 */
package com.selsatra.lib_photo_picker.loader;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selsatra.lib_photo_picker.R;

import java.io.File;

/**
 * ImageLoader on Glide; a width and height above 0 limit the decoded size.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Strings starting with http or content: go to Glide as they are; anything else is treated
        // as a file path, and null becomes an empty path.
        Object model = path != null && (path.startsWith("http") || path.startsWith("content:"))
                ? path : Uri.fromFile(new File(path == null ? "" : path));
        // With an activity the request follows that activity's lifecycle; otherwise it is tied to
        // the view.
        RequestBuilder<Drawable> request = (activity != null ? Glide.with(activity) : Glide.with(imageView))
                .load(model)
                .placeholder(R.drawable.pk_image_placeholder)
                .error(R.drawable.pk_image_placeholder);
        // Callers pass 0, 0 to skip the override and load at the view's own size.
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(imageView);
    }
}

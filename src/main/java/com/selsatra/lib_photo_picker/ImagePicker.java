package com.selsatra.lib_photo_picker;

import com.selsatra.lib_photo_picker.loader.GlideImageLoader;
import com.selsatra.lib_photo_picker.loader.ImageLoader;

/**
 * Shared picker settings: how many images ImageGridActivity may return and how images are drawn.
 */
public class ImagePicker {

    /** Result code of ImageGridActivity, with the picked images under EXTRA_RESULT_ITEMS. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Result code of ImagePreviewZoomActivity, with the images under EXTRA_IMAGE_ITEMS. */
    public static final int RESULT_CODE_BACK = 1005;
    public static final int REQUEST_CODE_PREVIEW = 1003;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";

    public static ImagePicker instance;

    public int selectLimit = 9;
    public ImageLoader imageLoader = new GlideImageLoader();

    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }
}

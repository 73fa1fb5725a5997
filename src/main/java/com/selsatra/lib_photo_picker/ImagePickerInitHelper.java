package com.selsatra.lib_photo_picker;

/**
 * Sets up the shared ImagePicker before a screen with a PicsRecyclerView uses it.
 */
public final class ImagePickerInitHelper {

    private ImagePickerInitHelper() {
    }

    public static void init() {
        init(9);
    }

    /** @param selectLimit most images one pick may return */
    public static void init(int selectLimit) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.selectLimit = selectLimit;
    }
}

/*
 * Holds a nested size type whose text form always reports zero dimensions.
 */
package com.selsatra.okhttp_utils.utils;

public class ImageUtils {

    public static class ImageSize {
        @Override
        public String toString() {
            return "ImageSize{width=0, height=0}";
        }
    }
}

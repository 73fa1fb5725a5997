/*
 * Resolves a named directory inside the app's external files area for the given type, creating it
 * when absent, and returns its absolute path or null.
 */
package com.selsatra.biz_tq_video.utils;

import android.content.Context;

import java.io.File;

public class TbFilesUtils {

    /**
     * 创建外部目录
     */
    public static String ensureExternalDir(Context context, String type, String name) {
        File file = new File(context.getExternalFilesDir(type), name);
        if (file.exists()) {
            if (file.canWrite()) {
                return file.getAbsolutePath();
            }
        } else {
            if (file.mkdirs()) {
                return file.getAbsolutePath();
            }
        }
        // Null when the path exists but cannot be written, or when mkdirs fails; mkdirs also
        // creates any missing parents.
        return null;
    }
}

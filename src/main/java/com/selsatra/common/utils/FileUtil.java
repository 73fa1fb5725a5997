/*
 * Works out a file's name with a usable extension. A name that already has a non-empty extension
 * is returned unchanged. Otherwise the first three bytes of the file are read and turned into a
 * key by FileType.getHeaderKey. That key is looked up in FileType.FILE_TYPE_MAP, and the mapped
 * type is appended as the extension. Any read failure or unmapped header returns the plain name.
 */
package com.selsatra.common.utils;

import app.text.TextBuilders;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class FileUtil {

    /**
     * 解析名字
     */
    public static String resolveFileName(File src) {
        String absolutePath = src.getAbsolutePath();
        String name = new File(absolutePath).getName();
        int dotIndex = name.lastIndexOf('.');
        // A name ending in a dot, such as "report.", gives an empty extension and also takes the
        // header path.
        String extension = dotIndex == -1 ? "" : name.substring(dotIndex + 1);
        if (TextUtils.isEmpty(extension)) {
            // 没有后缀时根据文件头的前3个字节判断类型
            HashMap<String, String> types = FileType.FILE_TYPE_MAP;
            String header = null;
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(absolutePath);
                byte[] bytes = new byte[3];
                // The count that read returns is ignored, so a file shorter than three bytes
                // leaves the remaining array slots at zero.
                stream.read(bytes, 0, 3);
                header = FileType.getHeaderKey(bytes);
            } catch (Exception ignored) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // If opening or reading failed, header is still null and the lookup uses a null key.
            String fileType = types.get(header);
            if (TextUtils.isEmpty(fileType)) {
                return src.getName();
            }
            // For "report." the dot is dropped before the type is appended, giving "report." plus
            // the type. A name with no dot keeps its whole text as the base.
            String baseName = dotIndex != -1 ? name.substring(0, dotIndex) : name;
            return TextBuilders.appendAll(new StringBuilder(), baseName, ".", fileType);
        }
        return src.getName();
    }

    /**
     * Empty interface with no methods.
     */
    public interface OnReplaceListener {
    }
}

/*
 * Maps leading file bytes to an extension: getHeaderKey turns bytes into upper-case hex, and only
 * a key built from exactly three bytes has the six characters the map's keys have; HashMap.get
 * returns null for any other key.
 */
package com.selsatra.common.utils;

import java.util.HashMap;

/**
 * 文件头（前 3 个字节的十六进制，大写）到扩展名的对应表
 */
public final class FileType {

    public static final HashMap<String, String> FILE_TYPE_MAP = new HashMap<String, String>() {
        {
            put("FFD8FF", "jpg");
            put("89504E", "png");
            put("474946", "gif");
            put("49492A", "tif");
            put("4D4D00", "tif");
            put("424D36", "bmp");
            put("424D38", "bmp");
            put("524946", "webp");
            put("255044", "pdf");
            put("504B03", "zip");
            put("526172", "rar");
            put("377ABC", "7z");
            put("D0CF11", "doc");
            put("7B5C72", "rtf");
            put("3C3F78", "xml");
            put("494433", "mp3");
            put("1A45DF", "mkv");
            put("444943", "dcm");
        }
    };

    /**
     * Upper-case hex of the given bytes, e.g. {0xFF, 0xD8, 0xFF} gives "FFD8FF".
     */
    public static String getHeaderKey(byte[] bytes) {
        // An empty array gives an empty key.
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The shift sign-extends, so the mask is needed: 0xD8 is -40, >>4 gives -3, &0x0F
            // gives 13, forDigit gives 'd', upper-cased to 'D'.
            builder.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0x0F, 16)));
            builder.append(Character.toUpperCase(Character.forDigit(b & 0x0F, 16)));
        }
        return builder.toString();
    }
}

/*
 * Computes MD5 digests of strings and returns them as lowercase hex; the one-argument md5 hashes
 * the UTF-16LE bytes, the other the given charset.
 */
package com.selsatra.common.security;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public final class MD5 {
    public static Charset UTF8 = Charset.forName("UTF-8");
    public static Charset UTF16LE = Charset.forName("UTF-16LE");

    static {
        Charset.forName("UTF-16");
    }

    // 函数
    public static String md5(String input) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(input.getBytes(UTF16LE));
            return toHex(m.digest());//数组转成字符串
        } catch (Exception e) {
            // Any failure, including null input, returns an empty string rather than throwing.
            return "";
        }
    }

    public static String md5(String input, Charset c) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(input.getBytes(c));
            return toHex(m.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static String toHex(byte[] bs) {
        StringBuffer sb = new StringBuffer(bs.length * 2);
        for (int i = 0; i < bs.length; i++) {
            // High nibble then low nibble, each as a lowercase digit, so a 16-byte digest gives 32
            // characters.
            sb.append(Character.forDigit((bs[i] & 0xf0) >> 4, 16));//数组转成字符串
            sb.append(Character.forDigit(bs[i] & 0x0f, 16));
        }
        return sb.toString();
    }
}

/*
 * Encrypts and decrypts with DES in CBC mode with PKCS5 padding, deriving both the key and the IV
 * from one key string. encryptToHex encrypts UTF-8 text and writes the ciphertext as lowercase
 * hex. decryptHex parses such hex back to bytes and decrypts it, taking the IV from the first
 * ivLength characters of the key. Every failure is swallowed and reported as null.
 */
package com.selsatra.common.security;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Des
 * Data Encryption Standard
 */
public final class Des {

    public static String decryptHex(String src, String key, int ivLength) {
        try {
            if (src == null || src.length() <= 0 || TextUtils.isEmpty(key)) {
                return null;
            }
            String src2 = src;
            // Each pair of hex digits becomes one byte, e.g. "0aff" gives 10 and -1; an odd
            // trailing digit is ignored and a non-hex pair throws, which the catch turns into
            // null.
            byte[] results = new byte[src2.length() / 2];
            for (int i = 0; i < results.length; i++) {
                results[i] = (byte) Integer.parseInt(src2.substring(i * 2, (i * 2) + 2), 16);
            }
            byte[] results2 = decrypt(results, key, ivLength);
            if (results2 != null) {
                return new String(results2);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * DESKeySpec needs at least 8 key bytes and DES-CBC an IV of exactly 8 bytes; otherwise an
     * exception is thrown inside the try and null is returned.
     */
    public static byte[] decrypt(byte[] data, String key, int ivLength) {

        try {
            SecureRandom sr = new SecureRandom();
            // 从原始密匙数据创建一个DESKeySpec对象.
            DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
            // 创建一个密匙工厂, 然后用它把DESKeySpec转换成一个SecretKey对象.
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            // Cipher 对象实际完成解密操作.
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 用密匙初始化 Cipher 对象, 并设置为解密模式.
            cipher.init(Cipher.DECRYPT_MODE, secretKey,
                    new IvParameterSpec(key.substring(0, ivLength).getBytes("UTF-8")));
            // 真正开始解密操作.
            return cipher.doFinal(data);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String encryptToHex(String src, String key) {
        if (src == null || src.length() <= 0 || TextUtils.isEmpty(key)) {
            return null;
        }
        byte[] results = new byte[0];
        try {
            results = encrypt(src.getBytes("UTF-8"), key);
        } catch (UnsupportedEncodingException ignored) {
        }
        if (results == null) {
            return null;
        }
        StringBuffer tmpDataSb = new StringBuffer();
        for (int i = 0; i < results.length; i++) {
            // Masking with 255 gives the unsigned value, and a single digit is zero-padded, so -1
            // becomes "ff" and 10 becomes "0a"; output is two characters per ciphertext byte.
            String tmpStr = Integer.toHexString(results[i] & 255);
            if (tmpStr.length() < 2) {
                tmpStr = "0" + tmpStr;
            }
            tmpDataSb.append(tmpStr);
        }
        return tmpDataSb.toString();
    }

    /**
     * The IV is the first 8 UTF-8 bytes of the key, so a key shorter than 8 bytes throws and null
     * is returned.
     */
    public static byte[] encrypt(byte[] data, String key) {
        try {
            SecureRandom sr = new SecureRandom();
            // 从原始密匙数据创建一个DESKeySpec对象.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            // 创建一个密匙工厂, 然后用它把DESKeySpec转换成一个SecretKey对象.
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            // Cipher 对象实际完成加密操作.
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 用密匙初始化 Cipher 对象, 并设置为加密模式.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(key.getBytes("UTF-8"), 0, 8));
            // 真正开始加密操作.
            return cipher.doFinal(data);
        } catch (Throwable throwable) {
        }
        return null;
    }
}

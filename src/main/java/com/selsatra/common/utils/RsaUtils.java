package com.selsatra.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（服务端下发的公钥，用于密码传输）
 */
public final class RsaUtils {

    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Encrypts the UTF-8 bytes of data with an X.509 (SubjectPublicKeyInfo) public key given as
     * Base64, with or without PEM header lines, and returns the cipher text as Base64 on one line.
     * A key that cannot be read throws IllegalArgumentException.
     */
    public static String encrypt(String data, String publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, readPublicKey(publicKey));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException("RSA encryption failed: " + e.getMessage(), e);
        }
    }

    public static PublicKey readPublicKey(String publicKey) throws Exception {
        String base64 = publicKey
                .replaceAll("-----(BEGIN|END)[A-Z ]*-----", "")
                .replaceAll("\\s", "");
        byte[] encoded = Base64.decode(base64, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }
}

// Test stand-in for the platform's HTTP API: the transmission RSA key pair (public key served by configurations, used to decrypt passwords).
package com.selsatra.standin;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * The public key is Base64 of its X.509 (SubjectPublicKeyInfo) encoding. Ciphertexts are Base64
 * (standard or URL-safe, line breaks allowed) of RSA/ECB/PKCS1Padding; OAEP and raw (no padding,
 * Android's default "RSA") are accepted too.
 */
public final class Rsa {
    private Rsa() {
    }

    public static KeyPair generate() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String publicKeyBase64(KeyPair kp) {
        return Base64.getEncoder().encodeToString(kp.getPublic().getEncoded());
    }

    /** The plain text, or null when the value is not a ciphertext of this key. */
    public static String decrypt(KeyPair kp, String cipherText) {
        if (cipherText == null) {
            return null;
        }
        byte[] data;
        try {
            String s = cipherText.replaceAll("\\s", "");
            data = s.contains("-") || s.contains("_") ? Base64.getUrlDecoder().decode(s) : Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (data.length != 256) {
            return null;
        }
        for (String t : new String[]{"RSA/ECB/PKCS1Padding", "RSA/ECB/OAEPWithSHA-1AndMGF1Padding"}) {
            try {
                return new String(run(t, kp.getPrivate(), data), StandardCharsets.UTF_8);
            } catch (Exception ignored) {
                // try the next padding
            }
        }
        try {
            byte[] raw = run("RSA/ECB/NoPadding", kp.getPrivate(), data);
            int i = 0;
            while (i < raw.length && raw[i] == 0) {
                i++;
            }
            return new String(raw, i, raw.length - i, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] run(String transformation, PrivateKey key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance(transformation);
        c.init(Cipher.DECRYPT_MODE, key);
        return c.doFinal(data);
    }
}

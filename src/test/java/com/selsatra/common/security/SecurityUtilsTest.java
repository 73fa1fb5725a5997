/*
 * Checks the app's security utilities against the JDK: RsaUtils must encrypt with a public key
 * given either as bare Base64 or as PEM, so that the matching private key decrypts it. Des must
 * round trip through hex and must read hex that the JDK's DES/CBC encryption produces when the key
 * and the IV are both the first 8 characters of a service id. MD5 must give the known digests,
 * with the one-argument form hashing UTF-16LE bytes, and Base64 must equal the JDK encoder at
 * every length, high bytes included.
 */
package com.selsatra.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selsatra.AppTestCase;
import com.selsatra.common.utils.RsaUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;

/**
 * The security utilities' round trips: RSA password encryption (login, password change), DES of the
 * SSO link and of ID card numbers, MD5 signatures, Base64 of Basic credentials.
 */
public class SecurityUtilsTest extends AppTestCase {

    @Test
    public void rsaEncryptsForTheHolderOfThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String base64 = java.util.Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        // The MIME encoder breaks the key into lines, so RsaUtils must skip the PEM header, the
        // footer and the line breaks.
        String pem = "-----BEGIN PUBLIC KEY-----\n" + java.util.Base64.getMimeEncoder().encodeToString(pair.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----\n";
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        for (String key : new String[]{base64, pem}) {
            String encrypted = RsaUtils.encrypt("Test@1234密码", key);
            // The ciphertext must contain only Base64 characters.
            assertTrue(encrypted, encrypted.matches("[A-Za-z0-9+/=]+"));
            assertEquals("Test@1234密码", new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8));
        }
        try {
            RsaUtils.encrypt("Test@1234", "not a key");
            // An unreadable key must raise IllegalArgumentException.
            fail("a key that cannot be read");
        } catch (IllegalArgumentException expected) {
            // the login shows the failure
        }
    }

    @Test
    public void desRoundTripsAndReadsIdCardsEncryptedWithTheServiceId() throws Exception {
        String hex = Des.encryptToHex("13800000001", "CHANGEME");
        assertTrue(hex, hex.matches("([0-9a-f]{2})+"));
        assertEquals("13800000001", Des.decryptHex(hex, "CHANGEME", 8));
        // decryptHex with a wrong key must not give back the plaintext.
        assertNotEquals("13800000001", Des.decryptHex(hex, "OTHERKEY", 8));

        // The server encrypts an ID card number with the first 8 characters of the service id as key and IV.
        String serviceId = "3a0f6b2c-91d4-4e57-8f00-12ab34cd56ef";
        byte[] key = serviceId.substring(0, 8).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key));
        StringBuilder idCard = new StringBuilder();
        for (byte b : cipher.doFinal("360102199001011234".getBytes(StandardCharsets.UTF_8))) {
            // Uppercase hex is used here while encryptToHex yields lowercase, so decryptHex must
            // read both cases.
            idCard.append(String.format("%02X", b));
        }
        // decryptHex gets the full service id with 8 and must arrive at the same 8-byte key and
        // IV.
        assertEquals("360102199001011234", Des.decryptHex(idCard.toString(), serviceId, 8));
    }

    @Test
    public void md5AndBase64MatchTheStandardEncodings() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5("abc", MD5.UTF8));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.md5("", MD5.UTF8));
        assertEquals(toHex(java.security.MessageDigest.getInstance("MD5").digest("abc".getBytes(StandardCharsets.UTF_16LE))), MD5.md5("abc"));

        assertEquals("", Base64.encode(new byte[0]));
        // high bytes too: the encoder must not carry their sign into the next character
        byte[] bytes = Arrays.copyOf("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes(StandardCharsets.US_ASCII), 36);
        bytes[33] = (byte) 0xff;
        bytes[34] = (byte) 0x80;
        bytes[35] = (byte) 0xfe;
        // Every prefix length from 1 to 36 is tried, which covers all three remainders of a length
        // modulo 3 and so every padding case.
        for (int length = 1; length <= bytes.length; length++) {
            byte[] part = Arrays.copyOf(bytes, length);
            assertEquals(java.util.Base64.getEncoder().encodeToString(part), Base64.encode(part));
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

/*
 * Encodes bytes to standard Base64 text with '=' padding, using lookup tables filled once in the
 * static initializer. encode turns each full 3-byte group into four characters, then handles a
 * final one or two bytes separately. DECODE_TABLE maps ASCII codes back to 6-bit values.
 */
package com.selsatra.common.security;

/**
 * Base64 编码
 */
public final class Base64 {

    public static final char[] ENCODE_TABLE = new char[64];
    public static final byte[] DECODE_TABLE = new byte[128];

    static {
        for (int i = 0; i < 128; i++) {
            // Every code starts as 0xff, marking it as not a Base64 character; the loops below
            // overwrite the valid ones.
            DECODE_TABLE[i] = (byte) 0xff;
        }

        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);

        for (int i = 26, j = 0; i <= 51; i++, j++)
            ENCODE_TABLE[i] = (char) ('a' + j);

        for (int i = 52, j = 0; i <= 61; i++, j++)
            ENCODE_TABLE[i] = (char) ('0' + j);

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }


    public static String encode(byte[] data) {
        // Null input returns null and empty input returns an empty string.
        if (data == null) return null;

        final int bits = data.length * 8;
        if (bits == 0) return "";

        // Since bits is a multiple of 8, leftOver is only 0, 8 or 16, meaning zero, one or two
        // trailing bytes.
        final int leftOver = bits % 24;
        final int nTriples = bits / 24, nBlocks = (leftOver != 0) ? (nTriples + 1) : nTriples;

        char[] encodeData = new char[nBlocks * 4];

        for (int triple = 0, pByte = 0, pEncode = 0; triple < nTriples; triple++) {
            final byte b0 = data[pByte++], b1 = data[pByte++], b2 = data[pByte++];

            // The masks undo sign extension of Java's signed bytes, keeping each index in 0..63;
            // for example "Man" (77, 97, 110) gives 19, 22, 5, 46, i.e. "TWFu".
            final byte enc0 = (byte) ((b0 >> 2) & 0x3f), enc1 = (byte) ((b0 & 0x3) << 4 | (b1 >> 4) & 0xf),
                    enc2 = (byte) ((b1 & 0xf) << 2 | (b2 >> 6) & 0x3), enc3 = (byte) (b2 & 0x3f);

            encodeData[pEncode++] = ENCODE_TABLE[enc0];
            encodeData[pEncode++] = ENCODE_TABLE[enc1];
            encodeData[pEncode++] = ENCODE_TABLE[enc2];
            encodeData[pEncode++] = ENCODE_TABLE[enc3];
        }

        byte[] temp;
        switch (leftOver) {
            case 8: {
                // A single trailing byte is paired with a zero so the shared code below can split
                // it; "M" yields "TQ==".
                temp = new byte[]{data[data.length - 1], 0};
                break;
            }
            case 16: {
                temp = new byte[]{data[data.length - 2], data[data.length - 1]};
                break;
            }
            default:
                return new String(encodeData);
        }

        final byte enc0 = (byte) ((temp[0] >> 2) & 0x3f), enc1 = (byte) ((temp[0] & 0x3) << 4 | (temp[1] >> 4) & 0xf),
                enc2 = (byte) ((temp[1] & 0xf) << 2);

        encodeData[encodeData.length - 4] = ENCODE_TABLE[enc0];
        encodeData[encodeData.length - 3] = ENCODE_TABLE[enc1];
        // With two trailing bytes the third character is real, as in "Ma" giving "TWE="; with one
        // byte it becomes padding.
        encodeData[encodeData.length - 2] = leftOver == 16 ? ENCODE_TABLE[enc2] : '=';
        encodeData[encodeData.length - 1] = '=';

        return new String(encodeData);
    }
}

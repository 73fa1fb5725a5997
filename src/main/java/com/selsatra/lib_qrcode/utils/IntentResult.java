package com.selsatra.lib_qrcode.utils;

/**
 * What a scan gave back: the code's text and format, its raw bytes, and (when the scanner reports
 * them) the orientation, error correction level and the path of a saved image of the code. All
 * null when the scan was cancelled.
 */
public final class IntentResult {

    public final String contents;
    public final String formatName;
    public final byte[] rawBytes;
    public final Integer orientation;
    public final String errorCorrectionLevel;
    public final String barcodeImagePath;

    IntentResult() {
        this(null, null, null, null, null, null);
    }

    IntentResult(String contents, String formatName, byte[] rawBytes, Integer orientation,
                 String errorCorrectionLevel, String barcodeImagePath) {
        this.contents = contents;
        this.formatName = formatName;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.barcodeImagePath = barcodeImagePath;
    }
}

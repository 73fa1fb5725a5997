// Stand-in for Huawei Scan Kit (com.huawei.hms:scan), not served by the registry: draws a code image for a text, and scans return the code text the run sets.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.nio.charset.StandardCharsets;

/**
 * Code images and scans without the device-side engine.
 * <p>
 * buildBitmap draws a square grid of modules, one bit of the text's UTF-8 bytes each (a 16-bit
 * length first), inside the margin, with the logo in the middle. It is not a scannable QR code.
 * <p>
 * A scan finds what the camera (or the given image) would show: the code text the run sets with
 * {@link #setScanText}; none while it is null.
 */
public class ScanUtil {

    private static String scanText;

    /** Run hook: the text of the code in front of the camera; null for none. */
    public static void setScanText(String text) {
        scanText = text;
    }

    /** The codes found in the image: the one the run set, or none. */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        String text = scanText;
        if (bitmap == null || text == null) {
            return new HmsScan[0];
        }
        return new HmsScan[]{new HmsScan(text)};
    }

    /** A width x height image of the content; type is the code format and does not change the drawing. */
    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption options)
            throws WriterException {
        if (content == null || content.isEmpty()) {
            throw new WriterException("content is empty");
        }
        if (width <= 0 || height <= 0) {
            throw new WriterException("width and height must be positive");
        }
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0xFFFF) {
            throw new WriterException("content is too long");
        }
        int bits = (bytes.length + 2) * 8;
        int modules = (int) Math.ceil(Math.sqrt(bits));
        int margin = options != null ? Math.max(0, options.margin) : 1;
        int cells = modules + 2 * margin;
        float cell = Math.min(width, height) / (float) cells;
        float left = (width - cell * cells) / 2f + margin * cell;
        float top = (height - cell * cells) / 2f + margin * cell;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(options != null ? options.backgroundColor : 0xFFFFFFFF);
        Paint paint = new Paint();
        paint.setColor(options != null ? options.color : 0xFF000000);
        for (int i = 0; i < bits; i++) {
            int b = i / 8 < 2 ? (bytes.length >> (8 * (1 - i / 8))) & 0xFF : bytes[i / 8 - 2] & 0xFF;
            if ((b >> (7 - i % 8) & 1) == 1) {
                float x = left + (i % modules) * cell;
                float y = top + (i / modules) * cell;
                canvas.drawRect(x, y, x + cell, y + cell, paint);
            }
        }
        if (options != null && options.logo != null) {
            int size = (int) (Math.min(width, height) / 5f);
            Rect dst = new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
            canvas.drawBitmap(options.logo, null, dst, null);
        }
        return bitmap;
    }
}

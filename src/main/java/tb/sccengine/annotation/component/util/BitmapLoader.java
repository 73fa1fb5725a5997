package tb.sccengine.annotation.component.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes board images from files at a size that fits the request and the memory budget, and
 * saves board snapshots. The sizes below are shared by all boards: the screen the board lies on
 * and the default size of a saved canvas.
 */
public final class BitmapLoader {
    private static final int BYTES_PER_PIXEL = 4;

    public static int screenWidth = 1920;
    public static int screenHeight = 1080;
    public static int defaultCanvasWidth = 1280;
    public static int defaultCanvasHeight = 720;

    private BitmapLoader() {
    }

    /**
     * Decodes the whole image, halving it until it is no larger than needed for width x height
     * (0 or less means no limit) and fits in availableMB. Returns null when the file cannot be
     * decoded.
     */
    public static Bitmap loadBitmap(String path, boolean mutable, float availableMB, int width, int height) {
        BitmapFactory.Options bounds = readBounds(path);
        if (bounds == null) {
            return null;
        }
        int sample = 1;
        if (width > 0 && height > 0) {
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        sample = fitMemory(bounds.outWidth, bounds.outHeight, sample, availableMB);
        return decodeFile(path, sample, mutable);
    }

    /**
     * Decodes the whole image, halving it until each side is at most maxTexSize, the pixel count
     * at most maxPxSize (0 or less means no limit) and the bytes fit in availableMB.
     */
    public static Bitmap decodeBitmap(String path, boolean mutable, float availableMB, int maxTexSize, int maxPxSize) {
        BitmapFactory.Options bounds = readBounds(path);
        if (bounds == null) {
            return null;
        }
        int sample = fitLimits(bounds.outWidth, bounds.outHeight, 1, maxTexSize, maxPxSize);
        sample = fitMemory(bounds.outWidth, bounds.outHeight, sample, availableMB);
        return decodeFile(path, sample, mutable);
    }

    /**
     * Decodes the part src of the image, halving it until it holds at most reqSize pixels.
     */
    public static Bitmap loadRegionBitmap(String path, Rect src, int reqSize, int imageWidth, int imageHeight) {
        int sample = 1;
        long pixels = (long) src.width() * src.height();
        while (reqSize > 0 && pixels / ((long) sample * sample) > reqSize) {
            sample *= 2;
        }
        return decodeRegion(path, src, sample);
    }

    /**
     * Decodes the part src of the image at 1/scale of its size, halved further until each side is
     * at most maxTexSize and the pixel count at most maxPxSize.
     */
    public static Bitmap decodeBitmapRegion(String path, Rect src, int scale, int maxTexSize, int maxPxSize) {
        int sample = fitLimits(src.width(), src.height(), Math.max(1, scale), maxTexSize, maxPxSize);
        return decodeRegion(path, src, sample);
    }

    /**
     * Writes the bitmap to path, as JPEG when the name ends in .jpg or .jpeg and as PNG otherwise.
     * Returns 0 on success and 1 when the bitmap is missing or the file cannot be written.
     */
    public static int saveBitmap(String path, Bitmap bitmap) {
        if (path == null || bitmap == null || bitmap.isRecycled()) {
            return 1;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        String name = file.getName().toLowerCase();
        Bitmap.CompressFormat format = name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, 100, out) ? 0 : 1;
        } catch (IOException e) {
            SCCAntLocalLog.info("[BitmapLoader]:saveBitmap failed: " + e);
            return 1;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static BitmapFactory.Options readBounds(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return options;
    }

    private static int fitLimits(int width, int height, int sample, int maxTexSize, int maxPxSize) {
        while (maxTexSize > 0 && (width / sample > maxTexSize || height / sample > maxTexSize)) {
            sample *= 2;
        }
        while (maxPxSize > 0 && (long) (width / sample) * (height / sample) > maxPxSize) {
            sample *= 2;
        }
        return sample;
    }

    private static int fitMemory(int width, int height, int sample, float availableMB) {
        if (availableMB <= 0) {
            return sample;
        }
        double budget = availableMB * 1024.0 * 1024.0;
        while (sample < 64 && (double) (width / sample) * (height / sample) * BYTES_PER_PIXEL > budget) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap decodeFile(String path, int sample, boolean mutable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inMutable = mutable;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            SCCAntLocalLog.info("[BitmapLoader]:decode out of memory: " + path);
            return null;
        }
    }

    private static Bitmap decodeRegion(String path, Rect src, int sample) {
        if (path == null || src.isEmpty()) {
            return null;
        }
        BitmapRegionDecoder decoder = null;
        try {
            decoder = BitmapRegionDecoder.newInstance(path, false);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return decoder.decodeRegion(src, options);
        } catch (IOException | IllegalArgumentException | OutOfMemoryError e) {
            SCCAntLocalLog.info("[BitmapLoader]:decodeRegion failed: " + e);
            return null;
        } finally {
            if (decoder != null) {
                decoder.recycle();
            }
        }
    }
}

package tb.sccengine.annotation.component.controller;

import android.graphics.Bitmap;
import android.graphics.Color;

import tb.sccengine.annotation.component.board.Editor;

/**
 * The bitmaps a board composes its frames in, each the size of the surface: baseBitmap holds
 * the finished layers, cacheBitmap and tempBitmap the layers being built, overlayBitmap a copy
 * of the whole board that moves while it is dragged.
 */
public class SurfaceCache {
    public Bitmap cacheBitmap;
    public Bitmap baseBitmap;
    public Bitmap tempBitmap;
    public Bitmap overlayBitmap;

    public SurfaceCache() {
    }

    /**
     * Makes sure the bitmaps exist at the surface size, creating them again when the size
     * changed. Returns false, so that nothing is drawn, while the surface has no size or the
     * bitmaps cannot be allocated. The scaled board and the editor are not needed for the size:
     * only the part of the board on the surface is kept.
     */
    public boolean prepare(int surfaceWidth, int surfaceHeight, int scaledWidth, int scaledHeight, Editor editor, float baseScaleRate) {
        if (surfaceWidth <= 0 || surfaceHeight <= 0) {
            return false;
        }
        Bitmap base = baseBitmap;
        if (base != null && !base.isRecycled() && base.getWidth() == surfaceWidth && base.getHeight() == surfaceHeight) {
            return true;
        }
        release();
        try {
            cacheBitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
            baseBitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
            tempBitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
            overlayBitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            release();
            return false;
        }
        return true;
    }

    /**
     * Empties the layers being built.
     */
    public void clearAll() {
        erase(cacheBitmap);
        erase(tempBitmap);
    }

    public void resetBase() {
        erase(baseBitmap);
    }

    public void resetOverlay() {
        erase(overlayBitmap);
    }

    /**
     * A new transparent bitmap of width x height times scale for saving the board, or null when
     * it cannot be allocated.
     */
    public Bitmap createSaveBitmap(int width, int height, float scale) {
        int w = Math.max(1, (int) (width * scale));
        int h = Math.max(1, (int) (height * scale));
        try {
            return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public void release() {
        cacheBitmap = recycle(cacheBitmap);
        baseBitmap = recycle(baseBitmap);
        tempBitmap = recycle(tempBitmap);
        overlayBitmap = recycle(overlayBitmap);
    }

    private static void erase(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
    }

    private static Bitmap recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return null;
    }
}

/*
 * An LruCache that weighs each bitmap by its byte count, so the maxSize that BitmapCache passes is
 * a byte budget. owner only holds a reference back to the BitmapCache that created it.
 */
package tb.sccengine.annotation.component.util;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {
    public final BitmapCache owner;

    public BitmapLruCache(BitmapCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    private static int getBitmapSize(Bitmap value) {
        return value.getByteCount();
    }

    @Override // android.util.LruCache
    public final int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}

/*
 * Keeps decoded bitmaps in one process-wide LRU cache that is sized to a fifth of the heap limit
 * and weighed in bytes. getInstance builds the singleton, and its constructor installs the static
 * cache. Every other static method reads that cache, so getInstance must run first, and again
 * after clear. The loaders decode through BitmapLoader and store the result under a key, either
 * replacing an older entry or keeping it.
 */
package tb.sccengine.annotation.component.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.util.LruCache;

public class BitmapCache {
    public static final String TAG = "c";
    private static final int CACHE_LIMIT = 50;
    private static final float MEMORY_RATIO = 0.2f;
    private static final float TRIM_THRESHOLD = 0.8f;
    private static BitmapCache instance = null;
    /**
     * Set only by the constructor and reset to null by clear.
     */
    private static LruCache<String, Bitmap> cache = null;

    private BitmapCache() {
        Runtime runtime = Runtime.getRuntime();
        // This is a byte budget, because BitmapLruCache weighs entries by getByteCount. A 256 MB
        // heap limit gives 53,687,091 bytes, about 51.2 MB.
        int maxMemory = (int) (runtime.maxMemory() * 0.2f);
        cache = new BitmapLruCache(this, maxMemory);
    }

    /**
     * A null bitmap is only logged and a new key is stored. An existing key is kept unless replace
     * is true; then the old bitmap is removed and recycled before the new one goes in. With
     * replace false, the passed bitmap is not cached.
     */
    public static void addBitmapToMemory(String key, Bitmap bitmap, boolean replace) {
        if (bitmap == null) {
            Log.d(TAG, "addBitmapToMemory failed! bitmap is null-->key:" + key);
        } else if (cache.get(key) == null) {
            cache.put(key, bitmap);
        } else if (replace) {
            Bitmap recycleBitmap = cache.remove(key);
            recycleBitmap.recycle();
            cache.put(key, bitmap);
        }
    }

    private static Bitmap loadAndCacheBitmap(int maxTexSize, int maxPxSize, String key, String filePath) {
        Bitmap bitmap = BitmapLoader.decodeBitmap(filePath, true, getAvailableMemory(), maxTexSize, maxPxSize);
        addBitmapToMemory(key, bitmap, true);
        return bitmap;
    }

    public static BitmapCache getInstance() {
        synchronized (BitmapCache.class) {
            if (instance == null) {
                instance = new BitmapCache();
            }
            return instance;
        }
    }

    public static float getAvailableMemory() {
        // Remaining budget in MB. With a 50 MB limit and 30 MB in use this returns 20.0, which the
        // loaders pass to BitmapLoader.
        return ((cache.maxSize() - cache.size()) / 1024.0f) / 1024.0f;
    }

    public static float getUsageRatio() {
        return (float) cache.size() / cache.maxSize();
    }

    public static float getMaxSizeMB() {
        return (cache.maxSize() / 1024.0f) / 1024.0f;
    }

    public static float getSizeMB() {
        return (cache.size() / 1024.0f) / 1024.0f;
    }

    /**
     * Evicts every entry and drops both the cache and the singleton, so the next getInstance
     * builds a fresh cache. Does nothing when no instance exists.
     */
    public static final void clear() {
        if (instance == null) {
            return;
        }
        LruCache<String, Bitmap> lruCache = cache;
        if (lruCache == null) {
            return;
        }
        lruCache.evictAll();
        cache = null;
        instance = null;
    }

    public static float getBitmapSizeMB(String key) {
        Log.i(TAG, "getBitmapSizeFromMemCache-->lrucache size: " + (((cache.size() / 1024.0f) / 1024.0f) + "MB"));
        Bitmap bitmap = cache.get(key);
        if (bitmap != null) {
            return (bitmap.getByteCount() / 1024.0f) / 1024.0f;
        }
        return 0.0f;
    }

    public static Bitmap getBitmap(String key) {
        Log.i(TAG, "getBitmapFromMemCache-->lrucache size: " + (((cache.size() / 1024.0f) / 1024.0f) + "MB"));
        return cache.get(key);
    }

    public static void removeBitmap(String key) {
        Log.d(TAG, "removeBitmapFromMemory-->key:" + key);
        // The bitmap that LruCache.remove returns is discarded here without being recycled.
        cache.remove(key);
    }

    private static boolean checkAndRemoveBitmap(String key) {
        Log.d(TAG, "checkNeedRemoveBitmap-->key:" + key);
        boolean result = false;
        // Usage above TRIM_THRESHOLD removes the key. With 41 MB of 50 MB the ratio is 0.82, so
        // the key is removed and true is returned; exactly 0.8 leaves it in place.
        if ((float) cache.size() / cache.maxSize() > TRIM_THRESHOLD) {
            removeBitmap(key);
            result = true;
        }
        return result;
    }

    private static Bitmap loadRegionBitmap(int maxTexSize, int maxPxSize, String key, String filePath, float scale, Rect src) {
        // scale is truncated to an int, so 2.7 is passed as 2.
        Bitmap bitmap = BitmapLoader.decodeBitmapRegion(filePath, src, (int) scale, maxTexSize, maxPxSize);
        addBitmapToMemory(key, bitmap, true);
        return bitmap;
    }

    private static Bitmap loadBitmap(int maxTexSize, int maxPxSize, String key, String filePath) {
        Bitmap bitmap = BitmapLoader.decodeBitmap(filePath, false, getAvailableMemory(), maxTexSize, maxPxSize);
        addBitmapToMemory(key, bitmap, false);
        return bitmap;
    }
}

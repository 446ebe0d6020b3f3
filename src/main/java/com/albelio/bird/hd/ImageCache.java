/*
 * Holds decoded photos in an LruCache that ThumbnailTask fills from its background thread. get()
 * only reads the cache; on a miss it starts the task and returns null, so the photo appears later.
 */
package com.albelio.bird.hd;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one cache of decoded photos, keyed by asset path and sized to an eighth of the
 * memory the app may use.
 */
public final class ImageCache {
    private static ImageCache instance;
    /**
     * Both the limit and sizeOf are in KB: with 256 MB of heap the limit is 262144 / 8 = 32768 KB.
     */
    final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            return value.getBitmap().getByteCount() / 1024;
        }
    };

    private ImageCache() {
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Returns the cached photo, or null after starting the task that loads it.
     */
    public BitmapDrawable get(String assetPath, ThumbnailTask task) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable == null) {
            // Each call needs a fresh task, since an AsyncTask runs at most once.
            task.execute();
        }
        return drawable;
    }
}

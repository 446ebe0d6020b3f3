/*
 * The constructor runs on the UI thread and takes the shared cache. doInBackground decodes the
 * photo and stores it, and onPostExecute, back on the UI thread, shows it. PhotoViewerFragment
 * starts the task through ImageCache.get on a cache miss.
 */
package com.albelio.bird.hd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the UI thread into the ImageCache, and shows it on the view if the view's
 * tag still names that asset.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {
    /**
     * Weak, so a pending task does not keep a closed page's view, and its activity, in memory.
     */
    private final WeakReference<ImageView> viewReference;
    private final String assetPath;
    private final ImageCache cache;

    public ThumbnailTask(ImageView view, String assetPath) {
        this.viewReference = new WeakReference<>(view);
        this.assetPath = assetPath;
        this.cache = ImageCache.getInstance(view.getContext());
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        ImageView view = viewReference.get();
        if (view == null) {
            return null;
        }
        try (InputStream in = view.getContext().getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // An undecodable asset yields null, and nothing is cached.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
            // Stored here, off the UI thread, so the next ImageCache.get for this path hits even
            // if the view is dropped before onPostExecute.
            cache.drawables.put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = viewReference.get();
        // The tag check drops results for a view rebound to another asset; clearing the tag
        // afterwards makes later results for this view ignored too.
        if (drawable != null && view != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}

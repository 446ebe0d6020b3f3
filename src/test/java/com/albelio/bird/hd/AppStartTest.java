/*
 * Boots the app through the package manager's launch intent, as a home screen would. It then
 * checks the grid screen's title, span count, cell widths and loaded thumbnails, and that an ad
 * view was added. DetailTest reuses awaitBitmap to wait for page photos.
 */
package com.albelio.bird.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app as Android would, from the manifest's MAIN/LAUNCHER activity, and prints what the
 * grid holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppStartTest {

    /** Runs the main looper until the view shows a bitmap, for at most ten seconds. */
    static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
        // 500 rounds of 20 ms give the ten seconds; idling the main looper lets the task's result,
        // posted there, reach the view.
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no bitmap arrived in time, the cast fails and so does the test.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void launcherOpensThePhotoGrid() throws Exception {
        // A null here would mean there is no launcher activity, and the next line would throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.albelio.bird.hd");
        // The class is loaded by its component name, so whichever activity the manifest marks as
        // launcher is the one started.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The cast fails unless the launcher activity is this grid class.
        Photogallery_1601234009_7cdc9632fd grid = (Photogallery_1601234009_7cdc9632fd) activity;
        System.out.println("Screen: " + grid.getSupportActionBar().getTitle());
        assertEquals("Birds", grid.getSupportActionBar().getTitle());

        RecyclerView recycler = grid.findViewById(R.id.recycler);
        String[] files = grid.getResources().getStringArray(R.array.Photogallery_1601234009_7cdc9632fd_photo_index_files);
        // 360 px wide, 640 high: cells of min(360, 640) / 3 = 120 px, three to a row.
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // RecyclerView lays out only visible children, so this holds only while every row fits the
        // 640 px screen.
        assertEquals(files.length, recycler.getChildCount());
        for (int i = 0; i < files.length; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap bitmap = awaitBitmap(thumbnail);
            System.out.println("Cell " + i + ": " + files[i] + ", " + thumbnail.getLayoutParams().width + " px, photo " + bitmap.getWidth() + "x" + bitmap.getHeight());
            assertEquals(120, thumbnail.getLayoutParams().width);
            // The bitmap's width is the decoded asset's own, independent of the 120 px cell it is
            // shown in.
            assertEquals(240, bitmap.getWidth());
        }
        // The content ad container must hold at least one view once setup has run.
        assertTrue(((LinearLayout) grid.findViewById(R.id.contentAdLayout)).getChildCount() > 0);
    }
}

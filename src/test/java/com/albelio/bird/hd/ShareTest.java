/*
 * Checks that sharing hands out the photo's exact bytes: from the grid through FileAssetProvider,
 * and from the detail screen through a FileProvider copy by both menu and long press. It also
 * checks that an altered entry starts nothing. The helpers long-press a grid cell and unwrap the
 * started chooser to read the shared stream back; WallpaperTest reuses read and longPressCell.
 */
package com.albelio.bird.hd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShareTest {

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Closes the stream it was given, so callers hand it over and need not close it.
        in.close();
        return out.toByteArray();
    }

    /** Long-presses the grid cell and picks the context menu entry. */
    static void longPressCell(Activity grid, int position, int entry) {
        ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position).performLongClick();
        // The cell's context menu is the latest dialog; entry 0 is Set as wallpaper and entry 1 is
        // Share.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(entry);
    }

    /** The stream that the started share chooser hands out, read back as the receiving app would. */
    static byte[] sharedBytes(Activity activity) throws IOException {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual request in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The type comes from the provider serving the URI; FileAssetProvider guesses it from the
        // file name.
        assertTrue(activity.getContentResolver().getType(stream).startsWith("image/"));
        return read(activity.getContentResolver().openInputStream(stream));
    }

    @Test
    public void gridLongPressSharesTheAssetThroughFileAssetProvider() throws IOException {
        Photogallery_1601234009_7cdc9632fd grid = Robolectric.setupActivity(Photogallery_1601234009_7cdc9632fd.class);
        // Cell 1, entry 1: Share on the second photo.
        longPressCell(grid, 1, 1);
        // The shared bytes must equal the bundled asset byte for byte.
        assertArrayEquals(read(grid.getAssets().open("Photogallery_1601234009_7cdc9632fd/gallery_0/green.jpg")), sharedBytes(grid));
    }

    @Test
    public void detailSharesACopyThroughFileProvider() throws IOException {
        // index_position 3 opens the detail screen on the fourth photo.
        Photogallery_1601234009_7cdc9632fd_Content detail = Robolectric.buildActivity(Photogallery_1601234009_7cdc9632fd_Content.class,
                new Intent().putExtra("index_position", 3)).setup().get();
        byte[] amber = read(detail.getAssets().open("Photogallery_1601234009_7cdc9632fd/gallery_0/amber.jpg"));
        // The toolbar Share item and then the photo's long-press entry must both yield the same
        // bytes.
        shadowOf(detail).clickMenuItem(R.id.share);
        assertArrayEquals(amber, sharedBytes(detail));

        DetailTest.page(detail, 3).findViewById(R.id.photo).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertArrayEquals(amber, sharedBytes(detail));
    }

    /** The grid with its second photo entry empty, a string of its own as resources give it. */
    public static class GridWithEmptyEntry extends Photogallery_1601234009_7cdc9632fd {
        private Resources resources;

        @Override
        public Resources getResources() {
            // Built once and kept, so every call returns the same wrapped Resources.
            if (resources == null) {
                Resources base = super.getResources();
                // A Resources over the same assets, metrics and configuration, differing only in
                // getStringArray.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        String[] array = super.getStringArray(id);
                        // Only the photo file list is altered; other arrays pass through
                        // unchanged.
                        if (id == R.array.Photogallery_1601234009_7cdc9632fd_photo_files) {
                            array[1] = new String();
                        }
                        return array;
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void anEmptyEntryGivesNoChooser() {
        GridWithEmptyEntry grid = Robolectric.setupActivity(GridWithEmptyEntry.class);
        longPressCell(grid, 1, 1);
        // Nothing may be started for that entry, so no chooser appears.
        assertNull(shadowOf(grid).getNextStartedActivity());
    }
}

/*
 * Exercises the wallpaper flow from both screens. It covers the storage permission request with
 * its rationale, the export of the photo into public Pictures with a MediaStore row, the "Set as"
 * chooser, and the two fallbacks chosen by SystemWallpaperUtil. LegacyMediaStore is installed
 * before each test, and the helpers grant the permission and check the exported file against its
 * asset.
 */
package com.albelio.bird.hd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WallpaperTest {
    /**
     * The permission that every test here grants or declines.
     */
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * MediaStore as a device gives it to an app that targets API 28: rows found and inserted by
     * their _data path. Robolectric's own refuses _data.
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Row ids are list positions plus one, so an inserted path is found again under the id
         * that insert returned.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            // For example, after one insert, querying that path gives _id 1, the same id that
            // insert appended to the URI.
            if (paths.contains(selectionArgs[0])) {
                cursor.addRow(new Object[]{paths.indexOf(selectionArgs[0]) + 1});
            }
            // An unknown path yields an empty cursor, not null.
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString("_data"));
            // The first insert returns the URI with /1 appended.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUpMediaStore() {
        // Registered under MediaStore's authority before each test, so the app's MediaStore calls
        // land here.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    static void grant(Activity activity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Grants first, then delivers the result the app would get: request code 2, the code the
        // screens use, and 0, PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{0});
    }

    /** Checks the started "Set as" chooser and returns the exported file it names. */
    static File exported(Activity activity, String name, String asset) throws IOException {
        // Takes the next started activity, so the export must already have happened.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        // The export lands in a fixed folder under public Pictures, under the name passed in.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bird wallpaper hd 2020/" + name);
        // The exported file must match the asset byte for byte.
        assertArrayEquals(ShareTest.read(activity.getAssets().open("Photogallery_1601234009_7cdc9632fd/gallery_0/" + asset)), ShareTest.read(new FileInputStream(file)));
        return file;
    }

    @Test
    public void gridAsksForStorageThenExportsAndOpensTheSetAsChooser() throws IOException {
        Photogallery_1601234009_7cdc9632fd grid = Robolectric.setupActivity(Photogallery_1601234009_7cdc9632fd.class);
        // Makes the app show its rationale dialog before it requests the permission.
        shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // Cell 2, entry 0: Set as wallpaper on the third photo.
        ShareTest.longPressCell(grid, 2, 0);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining the rationale must leave the permission unrequested.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(grid).getLastRequestedPermission());
        ShareTest.longPressCell(grid, 2, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        // Discards anything started so far, so the null check below sees only what the next two
        // results start.
        shadowOf(grid).getNextStartedActivity();

        // -1 is PackageManager.PERMISSION_DENIED, and a denial must export nothing.
        grid.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{-1});
        // Empty arrays, as a cancelled request delivers, must not export either.
        grid.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadowOf(grid).getNextStartedActivity());
        grant(grid);
        // The first export into the folder takes the plain name.
        exported(grid, "wallpaper.jpg", "blue.jpg");
    }

    @Test
    public void detailExportsUnderAFreshNameEachTime() throws IOException {
        Photogallery_1601234009_7cdc9632fd_Content detail = Robolectric.buildActivity(Photogallery_1601234009_7cdc9632fd_Content.class,
                new Intent().putExtra("index_position", 1)).setup().get();
        shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper);
        // With storage not granted, the menu item requests it with code 2.
        assertEquals(2, shadowOf(detail).getLastRequestedPermission().requestCode);
        grant(detail);
        exported(detail, "wallpaper.jpg", "green.jpg");

        // The long-press route exports again while wallpaper.jpg already exists.
        DetailTest.page(detail, 1).findViewById(R.id.photo).performLongClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The second file gets 1 appended to its base name instead of replacing the first.
        exported(detail, "wallpaper1.jpg", "green.jpg");
    }

    @Test
    public void withNoSetAsAppTheSystemPickerOpens() {
        ComponentName picker = new ComponentName("android", "WallpaperPicker");
        // With activity checking on, starting an intent that nothing resolves throws, so only
        // registered activities can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers an activity that handles ACTION_SET_WALLPAPER; no activity is registered for
        // the "Set as" request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(picker, filter);
        Photogallery_1601234009_7cdc9632fd_Content detail = Robolectric.setupActivity(Photogallery_1601234009_7cdc9632fd_Content.class);
        // Granted before the click, so no permission request interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper);
        // The screen falls back to SystemWallpaperUtil.openFallback, whose ACTION_SET_WALLPAPER
        // intent is the one started.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutThePickerTheWallpaperIsWrittenAndTheChangeToastedOnce() {
        // Activity checking is on and no picker is registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Photogallery_1601234009_7cdc9632fd grid = Robolectric.setupActivity(Photogallery_1601234009_7cdc9632fd.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        int sdk = Build.VERSION.SDK_INT;
        // ICE_CREAM_SANDWICH_MR1 is below JELLY_BEAN, so SystemWallpaperUtil.hasFallback() is
        // false and the wallpaper is written directly.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1);
        try {
            ShareTest.longPressCell(grid, 0, 0);
        } finally {
            // Restored in finally, so a failure cannot leave the faked SDK level for later tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The shadow WallpaperManager must now hold a system wallpaper bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(grid)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two change broadcasts, one toast: the app reports the change only once.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}

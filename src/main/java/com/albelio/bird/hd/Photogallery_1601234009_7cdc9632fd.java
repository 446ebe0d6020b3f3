/*
 * Shows the bundled gallery images as a grid of square thumbnails, opens a detail screen when one
 * is tapped, and offers a long-press menu to set an image as wallpaper or share it. onCreate sizes
 * the cells from the display and fills a RecyclerView through PhotoAdapter, whose view holders put
 * the item position into each context menu item id. Choosing wallpaper first checks the storage
 * write permission, keeping the chosen item in pendingPosition across the request. It then either
 * exports the asset to the public Pictures folder and offers it through an ATTACH_DATA chooser, or
 * streams it straight into WallpaperManager. wallpaperPending links a direct set to the
 * WALLPAPER_CHANGED receiver registered in onCreate, which shows the success toast.
 */
package com.albelio.bird.hd;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1601234009_7cdc9632fd extends AndromoActivity implements OnPhotoClickListener {
    /**
     * Static so the nested view holders can read them: together they decide whether a thumbnail
     * gets a context menu at all and which entries it shows; wallpaperEnabled also gates both
     * wallpaper paths.
     */
    private static boolean wallpaperEnabled = !FeatureGate.isRestricted();
    private static boolean shareEnabled = true;
    /**
     * Used by isParentReachable to look up the "material" option.
     */
    private static ActivityHelper helper = new ActivityHelper();
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 just before the rationale dialog, whose OK listener reads it so that request also
     * comes back to onRequestPermissionsResult under code 2.
     */
    int permissionRequestCode;
    /**
     * -1 means not yet resolved; onCreate fills it from ThemeResolver only while it still holds
     * -1.
     */
    int layoutMode = -1;
    /**
     * Adapter position picked in the context menu, kept so setWallpaper can still run after an
     * asynchronous permission result.
     */
    private int pendingPosition;
    private int selectedIndex = -1;
    /**
     * True from the moment a direct wallpaper set starts until the receiver shows its toast or the
     * set fails.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * cellSize and spanCount are worked out in onCreate from the display; layoutType 1 selects the
     * grid and its spacing.
     */
    private int cellSize = 0;
    private int spanCount = 0;
    private int layoutType = 1;

    private Uri exportToPictures(int i, boolean exportingWallpaper) {
        String assetName = getAssetPath(i);
        Uri outUri = null;
        File outFile = null;
        String name;
        String ext;
        if (assetName != "") {
            Uri inAssetUri = Uri.parse(assetName);
            if (inAssetUri != null) {
                name = inAssetUri.getLastPathSegment();
                // The extension keeps its dot, so "robin.jpg" gives ".jpg".
                ext = name.substring(name.lastIndexOf("."));
                if (exportingWallpaper) {
                    if (name == null || "".equals(name)) {
                        ext = ".jpg";
                    } else {
                        ext = name.substring(name.lastIndexOf("."));
                    }
                    name = "wallpaper";
                } else if (name == null || "".equals(name)) {
                    name = "image";
                    ext = ".jpg";
                }
                File picturesDir;
                // On FROYO and later the platform's public Pictures directory is used; older
                // versions build the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "bird wallpaper hd 2020");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "bird wallpaper hd 2020");
                }
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }
                String path = picturesDir.getAbsolutePath();
                if (path != null) {
                    path = buildUniqueFileUri(path, name, ext);
                }
                if (path != null) {
                    outUri = Uri.parse(path);
                    if (outUri != null) {
                        outFile = new File(outUri.getPath());
                    }
                }
                if (outFile != null) {
                    // A failed copy is logged and its partial file deleted, so no MediaStore row
                    // is made for the returned URI.
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(assetName), outFile);
                        // The scan broadcast asks the system to index the new file, so galleries
                        // and the MediaStore lookup can find it.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", outUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        outFile.delete();
                    }
                }
                // The URI is returned whether or not the copy succeeded.
                return outUri;
            }
        }
        return null;
    }

    /**
     * Finds the MediaStore image row whose _data column equals the file's absolute path and
     * returns its content URI with the row id appended, for example id 57 gives the images URI
     * ending in /57. With no matching row, an existing file gets a new row holding only _data and
     * the insert's URI is returned; a missing file with no row gives null.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String fileAbsolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{fileAbsolutePath}, null);
        try {
            // The cursor is closed in the finally block even when this branch returns early.
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (file.exists()) {
            ContentValues cv = new ContentValues();
            cv.put("_data", fileAbsolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        }
        return null;
    }

    // Appends a counter to the name until no file of that name exists in the directory.
    private static String buildUniqueFileUri(String directory, String fileName, String extension) {
        File test;
        // For name "wallpaper" and extension ".jpg" the loop tries wallpaper.jpg, then
        // wallpaper1.jpg, wallpaper2.jpg and so on, stopping at the first name not on disk.
        int i = 0;
        String candidate = fileName + extension;
        test = new File(directory, candidate);
        while (test.exists()) {
            i++;
            candidate = fileName + i + extension;
            test = new File(directory, candidate);
        }
        return "file://" + directory + File.separator + candidate;
    }

    /**
     * Streams the asset through an 8 KB buffer into the file, replacing any content it had. On any
     * failure both streams are closed and the original error is rethrown, unless closing itself
     * throws an IOException, which is then thrown in its place.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
        } catch (Throwable th) {
            // Only I/O errors get a stack trace; every caught throwable is still rethrown below.
            if (th instanceof IOException) {
                th.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
                throw e3;
            }
            throw th;
        }
        // Closing the buffered output flushes its last bytes, so a write failure can first appear
        // here and reach exportToPictures as an IOException, which deletes the file.
        try {
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Maps a gallery position to its asset path under the gallery_0 folder, using the photo_files
     * array; an empty entry gives "". The adapter draws thumbnails from the photo_index_files
     * array, so one position indexes both arrays, and a position past the end of photo_files
     * throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int i) {
        String assetPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1601234009_7cdc9632fd_photo_files);
        if (!"".equals(photoFiles[i])) {
            assetPath = "Photogallery_1601234009_7cdc9632fd/gallery_0/" + photoFiles[i];
        }
        return assetPath;
    }

    private void setWallpaper(int i) {
        String assetPath;
        if (wallpaperEnabled) {
            // The chooser route is taken on GINGERBREAD and later, or whenever SystemWallpaperUtil
            // prefers it; only older devices without that preference reach the direct
            // WallpaperManager path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || SystemWallpaperUtil.prefersChooser()) {
                launchSetAsChooser(i);
            } else {
                assetPath = getAssetPath(i);
                if (assetPath != "") {
                    try {
                        // Set before setStream so the WALLPAPER_CHANGED broadcast that setStream
                        // causes finds it true and shows the success toast; it is cleared on
                        // failure so a later unrelated change shows nothing.
                        this.wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            in.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the asset as a wallpaper copy, resolves that copy to a MediaStore content URI, and
     * offers it through an ATTACH_DATA chooser so the user picks which app uses the image.
     */
    private void launchSetAsChooser(int i) {
        String assetPath;
        InputStream in;
        if (wallpaperEnabled) {
            assetPath = getAssetPath(i);
            if (assetPath != "") {
                Uri mediaUri = getMediaStoreUri(this, new File(exportToPictures(i, wallpaperEnabled).getPath()));
                if (mediaUri != null) {
                    Intent chooserIntent = new Intent("android.intent.action.ATTACH_DATA");
                    chooserIntent.setDataAndType(mediaUri, "image/*");
                    chooserIntent.putExtra("mimeType", "image/*");
                    // The grants let the target app open the image.
                    chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(chooserIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen app start in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // When no app can handle the chooser, the platform fallback from
                        // SystemWallpaperUtil is tried before setting the wallpaper directly.
                        if (SystemWallpaperUtil.hasFallback()) {
                            SystemWallpaperUtil.openFallback(this);
                        } else {
                            // No app handles the chooser: set the wallpaper directly
                            try {
                                if (assetPath != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        in = getResources().getAssets().open(assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(in);
                                        } finally {
                                            in.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e2) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e3) {
                            }
                        }
                    }
                } else {
                    // Reached when the export or the MediaStore lookup produced no URI.
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public final void onPhotoSelected(int i) {
        try {
            Class<?> clazz = Class.forName("com.albelio.bird.hd.Photogallery_1601234009_7cdc9632fd_Content");
            Intent intent = new Intent(this, clazz);
            // This reuses an existing detail activity instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", i);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1601234009_7cdc9632fd_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen can be reached only while the "material" option is on.
        return helper.isOptionEnabled(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent intent = null;
        int selectedPosition = item.getItemId();
        if (selectedPosition == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Both values are saved before any request so the dialog listener and
                    // onRequestPermissionsResult can pick them up later.
                    this.permissionRequestCode = 2;
                    this.pendingPosition = selectedPosition;
                    // With the permission already granted, the wallpaper is set at once without
                    // any dialog.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // The rationale dialog comes first only when the platform says one should
                        // be shown, typically after an earlier denial; otherwise the request goes
                        // straight out with code 2.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // Cancel uses the same listener and so asks for nothing.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1601234009_7cdc9632fd.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
                                    }
                                }
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(message);
                            builder.setPositiveButton(android.R.string.ok, okListener);
                            builder.setNegativeButton(android.R.string.cancel, okListener);
                            builder.create().show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                        }
                    } else {
                        setWallpaper(this.pendingPosition);
                    }
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    // Shares the image as image/jpeg through a content URI made of the
                    // FileAssetProvider authority followed by the asset path, so the receiving app
                    // reads it from the app's provider rather than from a file.
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("image/jpeg");
                    String assetPath = getAssetPath(selectedPosition);
                    if (assetPath != "") {
                        intent2.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.albelio.bird.hd.provider.FileAssetProvider/" + assetPath));
                        intent = Intent.createChooser(intent2, getString(R.string.share_using));
                    }
                    // intent stays null when the position has no asset path, so nothing is
                    // started.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter iFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(this.wallpaperChangedReceiver, iFilter);
        if (this.layoutMode == -1) {
            this.layoutMode = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Photogallery_1601234009_7cdc9632fd_activity_title);
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Square cells of at most a third of the shorter side, as many as needed to fill the width
            this.cellSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = display.getWidth() / this.cellSize;
            // The double division shows whether the integer division dropped a remainder; if so
            // one more column is added and the cells shrink to fit.
            if (this.spanCount < (double) display.getWidth() / this.cellSize) {
                this.spanCount++;
            }
            this.cellSize = display.getWidth() / this.spanCount;
            this.recyclerView.setHasFixedSize(true);
            // Type 1 gives a grid with spanCount columns; 0 and any other value give a vertical
            // list.
            switch (this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoAdapter(this, this.cellSize, this);
            if (this.layoutType == 1) {
                // The spacing decoration is added only for the grid layout.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        // The ad is loaded into contentAdLayout here and again whenever a delayed ad load is
        // signalled.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(this.wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled here. An empty result array from a cancelled request does
        // nothing.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(this.pendingPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Binds one square thumbnail per entry of the photo_index_files array, getting the images from
     * the shared ImageCache and handing any cache miss to a ThumbnailTask for that view and asset
     * path.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;
        int indexArrayId = R.array.Photogallery_1601234009_7cdc9632fd_photo_index_files;
        private final LayoutInflater inflater;
        Resources resources;
        String[] fileNames;
        private int cellSize;
        private OnPhotoClickListener itemClickListener;

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private OnPhotoClickListener listener;

            public PhotoViewHolder(View itemView, int cellSize, OnPhotoClickListener photoClickListener) {
                super(itemView);
                this.listener = photoClickListener;
                itemView.setOnClickListener(this);
                // A context menu is attached only when at least one of the two actions is enabled.
                if (Photogallery_1601234009_7cdc9632fd.wallpaperEnabled || Photogallery_1601234009_7cdc9632fd.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Fixes every thumbnail to cellSize by cellSize, which is what makes the grid
                    // cells square.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.listener != null) {
                    int position = getAdapterPosition();
                    this.listener.onPhotoSelected(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Photogallery_1601234009_7cdc9632fd.wallpaperEnabled) {
                    // Group ids 1 and 3 match the cases in onContextItemSelected, and the item id
                    // carries the position so the activity knows which image was chosen.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Photogallery_1601234009_7cdc9632fd.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return this.fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            if (holder != null && holder.thumbnail != null) {
                String assetPath = "Photogallery_1601234009_7cdc9632fd/gallery_0/" + this.fileNames[i];
                ThumbnailTask task = new ThumbnailTask(holder.thumbnail, assetPath);
                // The tag holds the asset path while the image is still loading and is cleared
                // when the cache returns the bitmap at once, so a tag left set marks a thumbnail
                // still waiting for its image.
                holder.thumbnail.setTag(assetPath);
                BitmapDrawable bmp = this.imageCache.get(assetPath, task);
                if (bmp != null) {
                    holder.thumbnail.setImageDrawable(bmp);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false), this.cellSize, this.itemClickListener);
        }

        public PhotoAdapter(Context context, int cellSize, OnPhotoClickListener itemClickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.fileNames = this.resources.getStringArray(this.indexArrayId);
            this.cellSize = cellSize;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Shows the success toast only for a change that this activity started directly, then clears
     * the flag so one set gives one toast.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1601234009_7cdc9632fd.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1601234009_7cdc9632fd.this.wallpaperPending = false;
            }
        }
    }
}

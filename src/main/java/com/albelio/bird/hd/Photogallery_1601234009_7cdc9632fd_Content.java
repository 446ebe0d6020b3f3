/*
 * Shows a fixed set of bundled photo assets in a swipeable pager, one fragment per page, and lets
 * the user toggle captions, share a photo or set it as wallpaper. Each position maps to an asset
 * path through getPhotoPath, which the adapter and the share and wallpaper paths all use. Caption
 * visibility is one activity-wide flag: it is saved under "CaptionState", pushed into fragments as
 * they scroll into view, and pushed into every live cached fragment on toggle. Setting a wallpaper
 * first checks storage write permission under request code 2. It then either streams the asset
 * into WallpaperManager or exports it to the public Pictures folder and offers an ATTACH_DATA
 * chooser. A WALLPAPER_CHANGED receiver, registered in onCreate and unregistered in onDestroy,
 * shows a success toast only while a direct set is pending.
 */
package com.albelio.bird.hd;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.albelio.bird.hd.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1601234009_7cdc9632fd_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
   /**
    * Shared by every instance; the only use here is the "material" option check in
    * isParentReachable.
    */
   private static AndromoActivity.ActivityHelper helper = new AndromoActivity.ActivityHelper();
   Photogallery_1601234009_7cdc9632fd_Content.PhotoPagerAdapter pagerAdapter;
   PhotoViewPager pager;
   /**
    * Written by checkPermissionAndSetWallpaper and read back by RationaleClickListener, so the
    * re-request carries the code that onRequestPermissionsResult handles.
    */
   private int permissionRequestCode;
   int currentIndex = -1;
   /**
    * When true, onCreate jumps the pager to the "index_position" intent extra.
    */
   private boolean useIntentIndex = true;
   /**
    * Fixed at construction and never reassigned, so when FeatureGate.isRestricted() is true every
    * wallpaper path and menu entry stays off for this instance.
    */
   private boolean wallpaperEnabled = !FeatureGate.isRestricted();
   /**
    * Neither this flag nor captionsAllowed is reassigned in this class, so the share and caption
    * entries stay in the menus.
    */
   private boolean shareEnabled = true;
   private boolean captionsAllowed = true;
   /**
    * Final so that onDestroy unregisters the same receiver instance that onCreate registered.
    */
   private final BroadcastReceiver wallpaperChangedReceiver = new Photogallery_1601234009_7cdc9632fd_Content.WallpaperChangedReceiver();
   /**
    * Set only around a direct WallpaperManager.setStream call and cleared on IOException or by the
    * receiver, so the success toast appears only for sets this activity started.
    */
   private boolean wallpaperSetPending = false;
   /**
    * Seeded from captionsAllowed here, then overwritten from saved state in onCreate and
    * onRestoreInstanceState; getItem copies it into each new fragment.
    */
   private boolean captionsVisible;
   /**
    * Null until onCreate; getItem hands it to every fragment, so pages must not be created before
    * onCreate runs.
    */
   private ImageCache imageCache = null;

   public Photogallery_1601234009_7cdc9632fd_Content() {
      this.captionsVisible = this.captionsAllowed;
   }

   private Uri exportPhoto(int position, boolean asWallpaper) {
      String assetPath = this.getPhotoPath(position);
      File outputFile = null;
      if(assetPath != "") {
         Uri assetUri = Uri.parse(assetPath);
         Uri fileUri;
         if(assetUri != null) {
            String baseName = assetUri.getLastPathSegment();
            // The extension keeps its dot: "owl.png" gives ".png".
            String defaultExtension = baseName.substring(baseName.lastIndexOf("."));
            String extension;
            String fileUrl;
            File directory;
            if(asWallpaper) {
               if(baseName != null && !"".equals(baseName)) {
                  extension = baseName.substring(baseName.lastIndexOf("."));
                  fileUrl = null;
                  baseName = "wallpaper";
               } else {
                  extension = ".jpg";
                  fileUrl = null;
                  baseName = "wallpaper";
               }
            } else if(baseName != null && !"".equals(baseName)) {
               extension = defaultExtension;
               fileUrl = null;
            } else {
               fileUrl = null;
               extension = ".jpg";
               baseName = "image";
            }

            // getExternalStoragePublicDirectory exists from API 8; older builds assemble the same
            // Pictures path by hand.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
               directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "bird wallpaper hd 2020");
            } else {
               directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "bird wallpaper hd 2020");
            }

            // Creates the folder and any missing parents on the first export.
            if(!directory.exists()) {
               directory.mkdirs();
            }

            String directoryPath = directory.getAbsolutePath();
            if(directoryPath != null) {
               fileUrl = uniqueFileUrl(directoryPath, baseName, extension);
            }

            if(fileUrl != null) {
               fileUri = Uri.parse(fileUrl);
               if(fileUri != null) {
                  outputFile = new File(fileUri.getPath());
               }
            } else {
               fileUri = null;
            }

            if(outputFile != null) {
               try {
                  copyAssetToFile(this.getResources().getAssets().openFd(assetPath), outputFile);
                  // Scanning puts the new file into MediaStore, where getMediaStoreUri later looks
                  // it up by path.
                  this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
               } catch (IOException e) {
                  // The partial file goes, so getMediaStoreUri finds no file for the returned URI.
                  e.printStackTrace();
                  outputFile.delete();
               }
            }

            return fileUri;
         }
      }

      return null;
   }

   /**
    * Looks up the image row whose _data column equals the file's absolute path and returns its
    * content URI with the _id appended. If there is no row but the file exists, it inserts a row
    * holding only the path and returns the new URI; otherwise it returns null. The finally block
    * closes the cursor on every return path.
    */
   private static Uri getMediaStoreUri(Context context, File file) {
      String absolutePath = file.getAbsolutePath();
      Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
      try {
         if(cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
         } else if(file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
         } else {
            return null;
         }
      } finally {
         if(cursor != null) {
            cursor.close();
         }
      }
   }

   // Returns a file:// URL for a name in the directory that is not taken yet.
   private static String uniqueFileUrl(String directoryPath, String baseName, String extension) {
      // The first candidate has no number. If wallpaper.jpg exists the loop tries wallpaper1.jpg,
      // then wallpaper2.jpg, and stops at the first name that does not exist.
      String fileName = baseName + extension;
      int counter = 0;

      for(File candidate = new File(directoryPath, fileName); candidate.exists(); candidate = new File(directoryPath, fileName)) {
         ++counter;
         fileName = baseName + counter + extension;
      }

      return "file://" + directoryPath + File.separator + fileName;
   }

   /**
    * Code 2 is stored so the rationale dialog re-requests with the same code
    * onRequestPermissionsResult checks. With the permission already granted, the wallpaper is
    * applied at once.
    */
   private void checkPermissionAndSetWallpaper() {
      this.permissionRequestCode = 2;
      if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
         // True after an earlier denial; the dialog then explains and re-requests. Otherwise the
         // request goes straight out, and the answer arrives in onRequestPermissionsResult.
         if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            String message = this.getString(R.string.file_save_permission_request);
            Photogallery_1601234009_7cdc9632fd_Content.RationaleClickListener listener = new Photogallery_1601234009_7cdc9632fd_Content.RationaleClickListener();
            this.showPermissionRationale(message, listener);
         } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
         }
      } else {
         this.applyWallpaper(this.pager.getCurrentItem());
      }

   }

   /**
    * Out-of-range positions are ignored, so onPageScrolled may pass position + 1 on the last page.
    * instantiateItem returns the adapter's fragment for the position, creating it if needed, and
    * records it in fragmentCache.
    */
   private void updateFragmentState(int position, boolean captionVisible, boolean animate) {
      if(position >= 0 && position < this.pagerAdapter.getCount()) {
         PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, position);
         if(fragment != null) {
            fragment.setCaptionVisible(captionVisible, animate);
         }
      }

   }

   /**
    * Streams the asset in 8 KB chunks until read returns -1 and closes both streams in finally.
    * Errors are logged and rethrown, so exportPhoto can delete the partial file.
    */
   private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
      InputStream input = null;
      OutputStream output = null;
      try {
         byte[] buffer = new byte[8192];
         input = new BufferedInputStream(descriptor.createInputStream());
         output = new BufferedOutputStream(new FileOutputStream(file));
         while(true) {
            int read = input.read(buffer);
            if(read == -1) {
               break;
            }

            output.write(buffer, 0, read);
         }
      } catch (IOException e) {
         e.printStackTrace();
         throw e;
      } finally {
         try {
            if(input != null) {
               input.close();
            }

            if(output != null) {
               output.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
            throw e;
         }
      }
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float offset, int offsetPixels) {
      // During a drag the current page and the one sliding in are both on screen, so both get the
      // current caption state without animation.
      this.updateFragmentState(position, this.captionsVisible, false);
      this.updateFragmentState(position + 1, this.captionsVisible, false);
   }

   @Override
   public final void onPageSelected(int position) {
      this.pager.currentView = null;
      this.updateFragmentState(position, this.captionsVisible, false);
   }

   @Override
   protected String getActivityTitleForAnalytics() {
      return this.getString(R.string.Photogallery_1601234009_7cdc9632fd_activity_title);
   }

   @Override
   protected String getActivityTypeForAnalytics() {
      return "Photo";
   }

   @Override
   protected int getDetailOverridesResId() {
      // Turns the two unpinned detail styles into their pinned versions; any other style passes
      // through unchanged.
      int resId = super.getDetailOverridesResId();
      if(resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
         resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
      } else if(resId == R.style.DetailOverrides_UnpinnedNoImage) {
         resId = R.style.DetailOverrides_PinnedNoImage;
      }

      return resId;
   }

   @Override
   protected boolean getHandleCustomWindowColor() {
      return false;
   }

   @Override
   public String[] getParentClassNamesArray() {
      return this.getResources().getStringArray(R.array.activity_000_classes);
   }

   @Override
   protected boolean isDetailActivity() {
      return true;
   }

   @Override
   protected boolean isParentReachable() {
      // Up navigation to the parent is offered only when the "material" option is enabled.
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
      // Stays -1 for the groups handled below and becomes 0 only for unknown groups, which then go
      // to super.
      byte handled = -1;
      int currentItem = this.pager.getCurrentItem();
      boolean result;
      if(currentItem != -1) {
         // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share.
         // Group 2 is consumed without any action.
         switch(item.getGroupId()) {
         case 1:
            if(this.wallpaperEnabled) {
               this.checkPermissionAndSetWallpaper();
            }
            break;
         case 2:
            break;
         case 3:
            if(this.shareEnabled) {
               Intent chooser = this.createShareChooser(currentItem);
               if(chooser != null) {
                  this.startActivity(chooser);
               }
            }
            break;
         default:
            handled = 0;
         }

         if(handled != 0) {
            result = true;
         } else {
            result = super.onContextItemSelected(item);
         }
      } else {
         result = super.onContextItemSelected(item);
      }

      return result;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setToolbarTitle(R.string.Photogallery_1601234009_7cdc9632fd_activity_title);
      boolean captionState;
      if(savedInstanceState != null) {
         // Defaults to visible when the bundle has no "CaptionState" key.
         captionState = savedInstanceState.getBoolean("CaptionState", true);
      } else {
         captionState = this.captionsAllowed;
      }

      this.captionsVisible = captionState;
      // Must be set before setAdapter below, because creating page fragments reads imageCache.
      this.imageCache = ImageCache.getInstance(this);
      IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
      this.registerReceiver(this.wallpaperChangedReceiver, filter);
      this.pagerAdapter = new Photogallery_1601234009_7cdc9632fd_Content.PhotoPagerAdapter(this.getSupportFragmentManager());
      this.pager = this.findViewById(R.id.pager);
      float marginDp = 16.0F;
      // 16 dp at density 2.0 gives 32 px, truncated toward zero.
      int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, this.getResources().getDisplayMetrics());
      this.pager.setPageMargin(pageMargin);
      this.pager.setAdapter(this.pagerAdapter);
      this.pager.setOnPageChangeListener(this);
      if(this.useIntentIndex) {
         int startIndex;
         if(this.getIntent().getExtras() != null) {
            Bundle extras = this.getIntent().getExtras();
            String key = "index_position";
            startIndex = extras.getInt(key, -1);
         } else {
            startIndex = -1;
         }

         // A missing extra yields -1 and leaves the pager on its first page; otherwise it jumps
         // there without animation.
         if(startIndex != -1) {
            PhotoViewPager targetPager = this.pager;
            int index = startIndex;
            targetPager.setCurrentItem(index, false);
         }
      }

      // onDelayedAdLoad repeats this exact call into the same layout.
      LinearLayout adLayout = this.findViewById(R.id.contentAdLayout);
      AdPlacement placement = AdPlacement.CONTENT;
      AdLoader.load(this, adLayout, placement);
   }

   @Override
   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
      super.onCreateContextMenu(menu, view, menuInfo);
      menu.setHeaderTitle(R.string.photo_context_menu_title);
      if(this.wallpaperEnabled) {
         // Group 1 here and group 3 below are the ids that onContextItemSelected switches on.
         menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
      }

      if(this.shareEnabled) {
         menu.add(3, 0, 0, R.string.photo_context_menu_share);
      }

   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      MenuInflater inflater = this.getMenuInflater();
      inflater.inflate(R.menu.photo_viewer_options_menu, menu);
      // Disabled entries are removed from the inflated menu; the share entry is added in code as
      // an always-shown action with an icon.
      if(menu != null) {
         if(!this.captionsAllowed) {
            menu.removeItem(R.id.captions);
         }

         if(!this.wallpaperEnabled) {
            menu.removeItem(R.id.set_as_wallpaper);
         }
      }

      if(this.shareEnabled) {
         MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
         if(shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
         }
      }

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public void onDelayedAdLoad() {
      super.onDelayedAdLoad();
      LinearLayout adLayout = this.findViewById(R.id.contentAdLayout);
      AdPlacement placement = AdPlacement.CONTENT;
      AdLoader.load(this, adLayout, placement);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Pairs with the registerReceiver call in onCreate.
      this.unregisterReceiver(this.wallpaperChangedReceiver);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      // Always true here. It becomes the new caption state when captions are turned on and is also
      // passed as the animate flag for the current page.
      boolean handled = true;
      boolean result;
      if(itemId != R.id.captions) {
         switch(itemId) {
         case R.id.share:
            PhotoViewPager currentPager = this.pager;
            Intent chooser = this.createShareChooser(currentPager.getCurrentItem());
            if(chooser != null) {
               this.startActivity(chooser);
            }
            break;
         case R.id.set_as_wallpaper:
            this.checkPermissionAndSetWallpaper();
            break;
         default:
            result = super.onOptionsItemSelected(item);
            return result;
         }
      } else {
         // Toggle trace: visible true becomes false. The current page animates its change, other
         // live cached fragments switch without animation, and pages not yet created pick up the
         // flag in getItem.
         boolean wasVisible = this.captionsVisible;
         boolean nowVisible;
         if(!wasVisible) {
            nowVisible = handled;
         } else {
            nowVisible = false;
         }

         this.captionsVisible = nowVisible;
         int currentItem = this.pager.getCurrentItem();
         this.updateFragmentState(currentItem, this.captionsVisible, handled);
         int index = 0;

         while(true) {
            int count = this.pagerAdapter.getCount();
            if(index >= count) {
               break;
            }

            Photogallery_1601234009_7cdc9632fd_Content.PhotoPagerAdapter adapter = this.pagerAdapter;
            Fragment cached = null;
            // The reference may already be cleared by destroyItem or by garbage collection, so a
            // null fragment is skipped.
            WeakReference<Fragment> reference = adapter.fragmentCache.get(index);
            if(reference != null) {
               cached = reference.get();
            }

            PhotoViewerFragment fragment = (PhotoViewerFragment)cached;
            if(index != currentItem && fragment != null) {
               boolean visible = this.captionsVisible;
               fragment.setCaptionVisible(visible, false);
            }

            ++index;
         }
      }

      result = handled;
      return result;
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Only code 2 is handled here; other codes go to super. An empty grantResults array leaves
      // the wallpaper unset.
      if(requestCode == 2) {
         if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PhotoViewPager currentPager = this.pager;
            this.applyWallpaper(currentPager.getCurrentItem());
         }
      } else {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState) {
      // Overwrites the caption flag before super restores the view state; a missing key means
      // visible.
      if(savedInstanceState != null) {
         boolean captionState = savedInstanceState.getBoolean("CaptionState", true);
         this.captionsVisible = captionState;
      }

      super.onRestoreInstanceState(savedInstanceState);
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if(outState != null) {
         boolean captionState = this.captionsVisible;
         // Read back in onCreate and onRestoreInstanceState.
         outState.putBoolean("CaptionState", captionState);
      }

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
      this.setContentView(R.layout.photo_main);
   }

   /**
    * Returns the asset path under the gallery folder for a valid position whose file entry is not
    * empty; otherwise returns an empty string, which the callers test before using the path.
    */
   private String getPhotoPath(int position) {
      Resources resources = this.getResources();
      String[] files = resources.getStringArray(R.array.Photogallery_1601234009_7cdc9632fd_photo_files);
      String path;
      if(position >= 0 && position < files.length && !"".equals(files[position])) {
         path = "Photogallery_1601234009_7cdc9632fd/gallery_0/" + files[position];
      } else {
         path = "";
      }

      return path;
   }

   // Copies the asset into the app's files dir and wraps it in a share intent.
   private Intent buildShareIntent(int position) {
      if(this.shareEnabled) {
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setType("image/*");
         String assetPath = this.getPhotoPath(position);
         if(assetPath != "") {
            // The extension comes from the asset name and the file name from the current time in
            // milliseconds, so each share writes a new file such as 123456.png.
            String extension = assetPath.substring(assetPath.lastIndexOf("."));
            String fileName = System.currentTimeMillis() + extension;
            File file = new File(this.getFilesDir(), fileName);
            try {
               InputStream input = this.getAssets().open(assetPath);
               byte[] buffer = new byte[1024];
               FileOutputStream output = null;
               try {
                  output = new FileOutputStream(file);
                  while(true) {
                     int read = input.read(buffer, 0, 1024);
                     // A read of zero or -1 ends the copy.
                     if(read <= 0) {
                        break;
                     }

                     output.write(buffer, 0, read);
                  }
               } finally {
                  if(output != null) {
                     output.close();
                  }

                  input.close();
               }
               // The authority is the package name plus ".provider"; the flag grants the receiving
               // app read access to this content URI. Any failure above returns null so callers
               // skip the chooser.
               Uri uri = FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
               intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               intent.putExtra("android.intent.extra.STREAM", uri);
               return intent;
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            }
         }
      }

      return null;
   }

   /**
    * Wraps the share intent in a chooser titled from share_using. Returns null when sharing is
    * disabled or the copy failed, and callers then start nothing.
    */
   private Intent createShareChooser(int position) {
      Intent intent = null;
      if(this.shareEnabled) {
         intent = this.buildShareIntent(position);
         if(intent != null) {
            String title = this.getString(R.string.share_using);
            intent = Intent.createChooser(intent, title);
         }
      }

      return intent;
   }

   private void showPermissionRationale(String message, OnClickListener listener) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      // Both buttons use the same listener, which acts only on the positive one.
      builder.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
   }

   /**
    * Below Gingerbread, unless SystemWallpaperUtil prefers the chooser, the asset is streamed
    * straight into WallpaperManager and flagged as pending so the receiver can confirm it. Every
    * other case goes through export and the system chooser.
    */
   private void applyWallpaper(int position) {
      if(this.wallpaperEnabled) {
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !SystemWallpaperUtil.prefersChooser()) {
            String assetPath = this.getPhotoPath(position);
            if(assetPath == "") {
               return;
            }

            try {
               this.wallpaperSetPending = true;
               InputStream stream = this.getResources().getAssets().open(assetPath);
               try {
                  WallpaperManager.getInstance(this).setStream(stream);
               } finally {
                  stream.close();
               }
               this.getActivityTitleForAnalytics();
            } catch (IOException e) {
               // Clearing the flag stops a later wallpaper broadcast from showing a success toast
               // after this failure.
               this.wallpaperSetPending = false;
               Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
         } else {
            this.launchSetAsWallpaper(position);
         }
      }

   }

   /**
    * Exports the asset to public storage, resolves it to a MediaStore content URI and offers
    * ATTACH_DATA so the user picks the app that sets the image. The export flag is
    * wallpaperEnabled, which the guard above makes true. A null media URI shows the failure toast.
    */
   private void launchSetAsWallpaper(int position) {
      if(this.wallpaperEnabled) {
         String assetPath = this.getPhotoPath(position);
         if(assetPath == "") {
            return;
         }

         Uri fileUri = this.exportPhoto(position, this.wallpaperEnabled);
         String filePath = fileUri.getPath();
         File file = new File(filePath);
         Uri mediaUri = getMediaStoreUri(this, file);
         if(mediaUri == null) {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
         }

         Intent attachIntent = new Intent("android.intent.action.ATTACH_DATA");
         attachIntent.setDataAndType(mediaUri, "image/*");
         attachIntent.putExtra("mimeType", "image/*");
         // Lets the chosen handler read and write the content URI.
         attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
         String title = this.getString(R.string.set_as_chooser_title);
         Intent chooser = Intent.createChooser(attachIntent, title);
         chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         this.getActivityTitleForAnalytics();

         try {
            this.startActivity(chooser);
         } catch (ActivityNotFoundException e) {
            // If no activity can take the chooser, SystemWallpaperUtil's fallback is used when it
            // has one; otherwise the asset is set directly.
            if(SystemWallpaperUtil.hasFallback()) {
               SystemWallpaperUtil.openFallback(this);
               return;
            }

            // No app handles the chooser: set the wallpaper directly from the asset.
            try {
               if(assetPath != "") {
                  try {
                     this.wallpaperSetPending = true;
                     InputStream stream = this.getResources().getAssets().open(assetPath);
                     try {
                        WallpaperManager.getInstance(this).setStream(stream);
                     } finally {
                        stream.close();
                     }
                     this.getActivityTitleForAnalytics();
                  } catch (IOException ioException) {
                     this.wallpaperSetPending = false;
                     Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  }
               }
            } catch (NullPointerException nullPointerException) {
               return;
            }
         }
      }
   }

   /**
    * Shows the success toast once for each pending direct set and then clears the flag; wallpaper
    * changes made elsewhere while nothing is pending show nothing.
    */
   final class WallpaperChangedReceiver extends BroadcastReceiver {
      @Override
      public final void onReceive(Context context, Intent intent) {
         if(Photogallery_1601234009_7cdc9632fd_Content.this.wallpaperSetPending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            Photogallery_1601234009_7cdc9632fd_Content.this.wallpaperSetPending = false;
         }

      }
   }

   final class RationaleClickListener implements OnClickListener {
      @Override
      public final void onClick(DialogInterface dialog, int which) {
         // The positive button re-requests with the code stored by
         // checkPermissionAndSetWallpaper.
         if(which == DialogInterface.BUTTON_POSITIVE) {
            Photogallery_1601234009_7cdc9632fd_Content activity = Photogallery_1601234009_7cdc9632fd_Content.this;
            String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
            ActivityCompat.requestPermissions(activity, permissions, activity.permissionRequestCode);
         }

      }
   }

   /**
    * Creates one PhotoViewerFragment for each entry in the photo_files array. fragmentCache keeps
    * weak references to live fragments by position, so the caption toggle can reach them without
    * keeping destroyed pages alive.
    */
   public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
      Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

      public PhotoPagerAdapter(FragmentManager manager) {
         super(manager);
      }

      @Override
      public final void destroyItem(ViewGroup container, int position, Object object) {
         super.destroyItem(container, position, object);
         // Only clears the reference and leaves the map entry, so later lookups get null from
         // get().
         WeakReference<Fragment> reference = this.fragmentCache.get(Integer.valueOf(position));
         if(reference != null) {
            reference.clear();
         }

      }

      @Override
      public final int getCount() {
         // Reads the array on every call; the titles and captions arrays need at least this many
         // entries, because getItem indexes all three by position.
         return Photogallery_1601234009_7cdc9632fd_Content.this.getResources().getStringArray(R.array.Photogallery_1601234009_7cdc9632fd_photo_files).length;
      }

      @Override
      public final Fragment getItem(int position) {
         Resources resources = Photogallery_1601234009_7cdc9632fd_Content.this.getResources();
         Fragment item = null;
         if(resources != null) {
            String[] files = resources.getStringArray(R.array.Photogallery_1601234009_7cdc9632fd_photo_files);
            String[] titles = resources.getStringArray(R.array.Photogallery_1601234009_7cdc9632fd_photo_titles);
            String[] captions = resources.getStringArray(R.array.Photogallery_1601234009_7cdc9632fd_photo_captions);
            if(files != null && titles != null && captions != null) {
               String path = "Photogallery_1601234009_7cdc9632fd/gallery_0/" + files[position];
               String title = titles[position];
               String caption = captions[position];
               // Read at creation so a new page starts with the current caption state.
               boolean captionVisible = Photogallery_1601234009_7cdc9632fd_Content.this.captionsVisible;
               ImageCache cache = Photogallery_1601234009_7cdc9632fd_Content.this.imageCache;
               PhotoViewerFragment fragment = PhotoViewerFragment.newInstance(path, title, caption, captionVisible, cache);
               item = fragment;
            }
         }

         return item;
      }

      @Override
      public final Object instantiateItem(ViewGroup container, int position) {
         Object item = super.instantiateItem(container, position);
         if(item != null) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)item;
            // Any earlier reference for this position is cleared before being replaced.
            WeakReference<Fragment> previous = this.fragmentCache.get(Integer.valueOf(position));
            if(previous != null) {
               previous.clear();
            }

            Integer key = Integer.valueOf(position);
            WeakReference<Fragment> reference = new WeakReference<Fragment>(fragment);
            this.fragmentCache.put(key, reference);
         }

         return item;
      }
   }
}

// Test-only placeholder for an Android 16 class: Robolectric 4.18.1's WallpaperManager shadow
// names it, and android-all 15 lacks it, so without it WallpaperManager can't load under SDK 35.
package android.app.wallpaper;

/**
 * Needs no members: its presence alone satisfies the shadow's reference.
 */
public final class WallpaperDescription {
}

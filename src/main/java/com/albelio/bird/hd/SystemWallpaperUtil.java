/*
 * Both checks come down to one API-level test, so the chooser and the picker are offered on the
 * same builds.
 */
package com.albelio.bird.hd;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * The system's own wallpaper picker, the fallback when no app takes the "Set as" chooser. Builds
 * before Jelly Bean have none to rely on: there the wallpaper is written directly.
 */
public final class SystemWallpaperUtil {
    private SystemWallpaperUtil() {
    }

    // The "Set as" chooser is preferred wherever the picker stands behind it.
    public static boolean prefersChooser() {
        return hasFallback();
    }

    public static boolean hasFallback() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static void openFallback(Activity activity) {
        // Launches whatever activity handles ACTION_SET_WALLPAPER; when none does, startActivity
        // throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}

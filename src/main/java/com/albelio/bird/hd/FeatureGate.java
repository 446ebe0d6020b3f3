/*
 * Always answers false, so any check through isRestricted() lets the feature run.
 */
package com.albelio.bird.hd;

/**
 * Whether setting photos as wallpaper is restricted in this build. It is not: wallpaper is what
 * the app is for.
 */
public final class FeatureGate {
    private FeatureGate() {
    }

    public static boolean isRestricted() {
        return false;
    }
}

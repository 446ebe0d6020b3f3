/*
 * Reads a single attribute from an activity's current theme and keeps no state of its own.
 */
package com.albelio.bird.hd;

import android.app.Activity;
import android.util.TypedValue;

public final class ThemeResolver {
    private ThemeResolver() {
    }

    /**
     * Returns the layout mode that the activity's theme sets (android:layoutMode), or -1 where it
     * sets none.
     */
    public static int resolve(Activity activity) {
        TypedValue value = new TypedValue();
        // Passing true follows references, so value.data holds the final value and not a resource
        // id.
        return activity.getTheme().resolveAttribute(android.R.attr.layoutMode, value, true) ? value.data : -1;
    }
}

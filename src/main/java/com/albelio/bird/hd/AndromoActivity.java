/*
 * Subclasses supply the layout and answer the abstract hooks, and onCreate asks them in a fixed
 * order: detail theme first, then the layout, then the toolbar. The Up arrow shows only when
 * isParentReachable() holds and getParentClassName() finds a name. Pressing Up restarts that same
 * parent, so the arrow and its handling always agree.
 */
package com.albelio.bird.hd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the screen's layout, its toolbar as the action bar, the detail
 * theme overrides and Up navigation to the parent named in getParentClassNamesArray().
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the window and the inflated views
        // already see the overridden theme values; true lets the style replace values the theme
        // already set.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            // Needs the layout from setContentView above, or findViewById finds no toolbar.
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable() && getParentClassName() != null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String parent = getParentClassName();
        if (item.getItemId() == android.R.id.home && parent != null) {
            // CLEAR_TOP brings an existing parent back to the top and drops the screens above it,
            // instead of stacking a new copy; finish() then removes this screen.
            startActivity(new Intent().setClassName(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // The first class in getParentClassNamesArray() that is not this screen, or null.
    private String getParentClassName() {
        // For example, an array naming only this screen yields null, so no Up arrow shows and Up
        // falls through to super.
        for (String name : getParentClassNamesArray()) {
            if (!name.equals(getClass().getName())) {
                return name;
            }
        }
        return null;
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    public static class ActivityHelper {
        // An option is on when the app ships a bool resource of its name set to true.
        public boolean isOptionEnabled(Context context, String option) {
            int id = context.getResources().getIdentifier(option, "bool", context.getPackageName());
            // getIdentifier gives 0 when no such resource exists, so a missing option counts as
            // off instead of throwing.
            return id != 0 && context.getResources().getBoolean(id);
        }
    }
}

/*
 * Drives the detail screen through several paths: opening it from a grid cell, paging, toggling
 * captions across pages and through recreation, the photo's context menu, the detail theme and Up
 * navigation. The page and caption helpers idle the main looper first and then take a page's view
 * from the pager adapter's fragmentCache. ShareTest and WallpaperTest reuse page.
 */
package com.albelio.bird.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DetailTest {

    static View page(Photogallery_1601234009_7cdc9632fd_Content detail, int position) {
        // Idling first lets the pager finish adding its fragments before the cache is read.
        shadowOf(Looper.getMainLooper()).idle();
        return detail.pagerAdapter.fragmentCache.get(position).get().getView();
    }

    static TextView caption(Photogallery_1601234009_7cdc9632fd_Content detail, int position) {
        return page(detail, position).findViewById(R.id.caption);
    }

    @Test
    public void tappingACellOpensThatPhotoAndSwipingPages() throws Exception {
        Photogallery_1601234009_7cdc9632fd grid = Robolectric.setupActivity(Photogallery_1601234009_7cdc9632fd.class);
        ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(2).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        // The detail screen is built from that very intent, so the position it carries is where
        // the pager opens.
        Photogallery_1601234009_7cdc9632fd_Content detail = Robolectric.buildActivity(Photogallery_1601234009_7cdc9632fd_Content.class, intent).setup().get();

        assertEquals(2, detail.pager.getCurrentItem());
        // The photo loads through ThumbnailTask, so its bitmap is awaited instead of read at once.
        assertEquals(240, AppStartTest.awaitBitmap(page(detail, 2).findViewById(R.id.photo)).getWidth());
        assertEquals("Blue", ((TextView) page(detail, 2).findViewById(R.id.title)).getText().toString());
        assertEquals("A plain blue placeholder photo.", caption(detail, 2).getText().toString());
        // Captions start visible when nothing has hidden them.
        assertEquals(View.VISIBLE, caption(detail, 2).getVisibility());

        // Moving to page 3 makes the pager build it if needed; page() idles before reading it.
        detail.pager.setCurrentItem(3);
        assertEquals("Amber", ((TextView) page(detail, 3).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void captionsMenuHidesCaptionsOnEveryPageAndSurvivesRecreation() {
        // Kept as a controller so the same activity can be recreated later in the test.
        ActivityController<Photogallery_1601234009_7cdc9632fd_Content> controller = Robolectric.buildActivity(Photogallery_1601234009_7cdc9632fd_Content.class).setup();
        Photogallery_1601234009_7cdc9632fd_Content detail = controller.get();
        // The menu lives on the toolbar, which AndromoActivity made the support action bar.
        Menu menu = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share).getIcon());

        // Both caption views are taken before the toggle, so the same views are checked after it.
        TextView current = caption(detail, 0);
        TextView next = caption(detail, 1);
        shadowOf(detail).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, current.getVisibility());
        // The current page fades out, so an animation is attached.
        assertNotNull(current.getAnimation());
        assertEquals(View.GONE, next.getVisibility());
        // The neighbouring page changes without animation.
        assertNull(next.getAnimation());
        detail.pager.setCurrentItem(2);
        // Page 2, whether built now or kept, picks up the hidden state.
        assertEquals(View.GONE, caption(detail, 2).getVisibility());

        // recreate() destroys and rebuilds the activity; the pager position and the hidden caption
        // must both come back.
        detail = controller.recreate().get();
        assertEquals(2, detail.pager.getCurrentItem());
        // PhotoViewerFragment stores caption visibility in its arguments, which a restored
        // fragment keeps.
        assertEquals(View.GONE, caption(detail, 2).getVisibility());
        shadowOf(detail).clickMenuItem(R.id.captions);
        // A second toggle after recreation shows the captions again, on the current page and on
        // its neighbour.
        assertEquals(View.VISIBLE, caption(detail, 2).getVisibility());
        assertEquals(View.VISIBLE, caption(detail, 3).getVisibility());
    }

    @Test
    public void longPressOnThePhotoOpensTheContextMenu() {
        Photogallery_1601234009_7cdc9632fd_Content detail = Robolectric.setupActivity(Photogallery_1601234009_7cdc9632fd_Content.class);
        // performLongClick returns true only if the press was handled; the fragment registered the
        // photo for the activity's context menu.
        assertTrue(page(detail, 0).findViewById(R.id.photo).performLongClick());
        // The context menu shows up as the latest dialog, and its list holds the entries.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        // Set as wallpaper comes first and Share second; ShareTest and WallpaperTest pick entries
        // 0 and 1 by this order.
        assertEquals("Set as wallpaper", dialog.getListView().getAdapter().getItem(0).toString());
        assertEquals("Share", dialog.getListView().getAdapter().getItem(1).toString());
    }

    @Test
    public void upReturnsToTheGridAndTheDetailThemeIsApplied() {
        Photogallery_1601234009_7cdc9632fd_Content detail = Robolectric.setupActivity(Photogallery_1601234009_7cdc9632fd_Content.class);
        TypedValue background = new TypedValue();
        // Passing true follows references, so data holds the color value itself.
        detail.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        // Matches only if AndromoActivity applied the detail overrides before the window was set
        // up.
        assertEquals(detail.getResources().getColor(R.color.detailBackground), background.data);
        // The Up arrow needs both a reachable parent and a parent name other than this screen's.
        assertTrue((detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Goes through onOptionsItemSelected, which AndromoActivity answers for android.R.id.home.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(detail).getNextStartedActivity();
        assertEquals(Photogallery_1601234009_7cdc9632fd.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The detail screen finishes itself after starting the grid.
        assertTrue(detail.isFinishing());
    }
}

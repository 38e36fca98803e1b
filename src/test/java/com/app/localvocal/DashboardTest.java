/*
 * Checks the logged-in home screen. Its two tabs swap icon resources when the second tab is
 * selected, and the pager follows. The toolbar menu shows search but hides the fragment search
 * item, and search, contact us and feedback each start their own screen.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.app.localvocal.activity.ContactUsActivity;
import com.app.localvocal.activity.DashboardUserActivity;
import com.app.localvocal.activity.FeedbackActivity;
import com.app.localvocal.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DashboardTest extends AppTestSupport {

    /**
     * Reads the drawable resource id that Robolectric records for the tab icon, so icons compare
     * as resource ids, not as drawables.
     */
    private static int iconOf(TabLayout tabs, int position) {
        return shadowOf(tabs.getTabAt(position).getIcon()).getCreatedFromResId();
    }

    @Test
    public void tabsSwapIconsOnSelection() throws Exception {
        loggedIn();
        DashboardUserActivity dashboard = Robolectric.buildActivity(DashboardUserActivity.class).setup().get();
        TabLayout tabs = dashboard.findViewById(R.id.tabhost_home);
        assertEquals(2, tabs.getTabCount());
        assertEquals(R.drawable.shop, iconOf(tabs, 0));
        assertEquals(R.drawable.feed, iconOf(tabs, 1));
        // Selecting tab 1 changes the icons of both tabs, so both are checked afterwards.
        tabs.getTabAt(1).select();
        assertEquals(R.drawable.shop_blue, iconOf(tabs, 0));
        assertEquals(R.drawable.feed_white, iconOf(tabs, 1));
        assertEquals(1, ((android.support.v4.view.ViewPager) dashboard.findViewById(R.id.pager_home)).getCurrentItem());
    }

    @Test
    public void menuShowsItsThreeItemsAndOpensTheirScreens() throws Exception {
        loggedIn();
        DashboardUserActivity dashboard = Robolectric.buildActivity(DashboardUserActivity.class).setup().get();
        // Runs queued main-looper tasks so the menu reflects whatever the screen posted after
        // setup.
        idle();
        Menu menu = ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_search).isVisible());
        assertFalse(menu.findItem(R.id.action_search_fragment).isVisible());
        // Parallel arrays: menu item i must start screens[i].
        int[] items = {R.id.action_search, R.id.action_contact_us, R.id.action_feedback};
        Class<?>[] screens = {SearchActivity.class, ContactUsActivity.class, FeedbackActivity.class};
        // nextActivity waits for and consumes each started intent, so each click is matched to its
        // own intent.
        for (int i = 0; i < items.length; i++) {
            shadowOf(dashboard).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), nextActivity(dashboard).getComponent().getClassName());
        }
    }
}

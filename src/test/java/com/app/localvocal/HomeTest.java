/*
 * Drives the dashboard's home screen under Robolectric and checks what it shows and where its taps
 * lead: followed shops with their badge, capped suggestions, following a suggestion, opening a
 * shop's posts, location updates and the two startup alerts. Each test first logs in through the
 * inherited helpers, then builds DashboardUserActivity with openDashboard, which stores it in the
 * dashboard field that list and the view lookups read. list must therefore only be called after
 * openDashboard. The lists fill after the screen's requests come back, so list contents are
 * asserted only after the inherited waiting helpers return.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.localvocal.activity.ChannelActivity;
import com.app.localvocal.activity.DashboardUserActivity;
import com.app.localvocal.activity.SuggesstionsActivity;
import com.app.localvocal.bo.FeedDetails;
import com.app.localvocal.bo.GetHomeSubscription;
import com.app.localvocal.bo.GetHomeSuggestions;
import com.app.localvocal.fragment.HomeFragment;
import com.app.localvocal.pref.LocalvocalPref;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestSupport {
    /**
     * Set by openDashboard and read by list and the view lookups; it stays null until a test opens
     * the dashboard.
     */
    private DashboardUserActivity dashboard;

    private DashboardUserActivity openDashboard() {
        // setup() takes the activity through create, start and resume, so the home fragment is
        // attached and its first load has begun when this returns.
        dashboard = Robolectric.buildActivity(DashboardUserActivity.class).setup().get();
        return dashboard;
    }

    private ListView list(int id) {
        return dashboard.findViewById(id);
    }

    private static String suggestionName(ListView list, int position) {
        // Casts the adapter item to GetHomeSuggestions, so this works only on the suggestions
        // list; on the followed list it throws ClassCastException.
        return ((GetHomeSuggestions) list.getAdapter().getItem(position)).getName();
    }

    @Test
    public void homeShowsFollowedShopsWithBadgeAndAtMostThreeSuggestions() throws Exception {
        String userId = loggedIn();
        // The follow is made through the backend before the dashboard is built, so shop 103 is
        // already followed when the first home load runs.
        post("followShop", "userID", userId, "shopID", "103");
        // Seeded before the dashboard reads its preferences; the badge value of 3 asserted below
        // is checked with this stored value in place.
        LocalvocalPref.getInstance().saveString(RuntimeEnvironment.getApplication(), "last_updated", "2025-01-01 00:00");
        openDashboard();
        ListView subscribed = list(R.id.listView_shop_subscribed_list);
        ListView suggestions = list(R.id.listView_shop_list_suggestion);
        waitForRows(subscribed, 1);
        GetHomeSubscription shop = (GetHomeSubscription) subscribed.getAdapter().getItem(0);
        assertEquals("Circuit Point Electronics", shop.getName());
        assertEquals("22 Apr at 10:45 AM", shop.getFormatedTime());
        // Passing a null convertView inflates a fresh row, so the badge text can be read without
        // the ListView laying out any children.
        View row = subscribed.getAdapter().getView(0, null, subscribed);
        assertEquals("3", ((TextView) row.findViewById(R.id.textView_badge)).getText().toString());

        // The home list holds 3 suggestions while the see-more intent below carries 4, so the home
        // screen shows only part of the list and hands the whole list on.
        assertEquals(3, suggestions.getAdapter().getCount());
        View seeMore = dashboard.findViewById(R.id.relativeLayout_see_more_suggestions);
        assertEquals(View.VISIBLE, seeMore.getVisibility());
        seeMore.performClick();
        Intent next = nextActivity(dashboard);
        assertEquals(SuggesstionsActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<GetHomeSuggestions> all = next.getParcelableArrayListExtra("getHomeSuggestionsArrayList");
        assertEquals(4, all.size());
    }

    @Test
    public void followingASuggestionMovesItToFollowedShops() throws Exception {
        loggedIn();
        openDashboard();
        ListView suggestions = list(R.id.listView_shop_list_suggestion);
        waitForRows(suggestions, 3);
        String first = suggestionName(suggestions, 0);
        // The click goes to a row inflated here rather than one on screen, which reaches the
        // follow handler only because getView wires the button on every row it builds.
        suggestions.getAdapter().getView(0, null, suggestions).findViewById(R.id.button_follow).performClick();
        ListView subscribed = list(R.id.listView_shop_subscribed_list);
        waitForRows(subscribed, 1);
        assertEquals(first, ((GetHomeSubscription) subscribed.getAdapter().getItem(0)).getName());
    }

    @Test
    public void tappingAShopOpensItsPostsInChannel() throws Exception {
        Intent next = channelOf("101");
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<FeedDetails> posts = next.getParcelableArrayListExtra("post_data_list");
        assertEquals(3, posts.size());
        assertEquals("Sharma General Store", posts.get(0).getName());
    }

    @Test
    public void locationFixIsStoredAndSentWithTheNextRequest() throws Exception {
        loggedIn();
        openDashboard();
        ListView suggestions = list(R.id.listView_shop_list_suggestion);
        waitForRows(suggestions, 3);
        assertEquals("Sharma General Store", suggestionName(suggestions, 0));
        HomeFragment home = null;
        // If no HomeFragment is attached, home stays null and the onLocationChanged call below
        // throws NullPointerException.
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
        // The new coordinates change which shop comes first: before the update it is Sharma
        // General Store, after onResume it must become Green Basket Organics, which shows the
        // stored position was sent with the request.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.165);
        fix.setLongitude(72.849);
        home.onLocationChanged(fix);
        // A delta of 0 demands that the double comes back from the preferences exactly as set.
        assertEquals(19.165, LocalvocalPref.getInstance().getDouble(dashboard, "lat", 0), 0);
        assertEquals(72.849, LocalvocalPref.getInstance().getDouble(dashboard, "lng", 0), 0);
        // Calling onResume directly re-runs the fragment's load without rebuilding the activity,
        // so the request picks up the stored latitude and longitude.
        home.onResume();
        waitFor(() -> suggestionName(suggestions, 0).equals("Green Basket Organics"));
    }

    @Test
    public void locationServicesOffAsksToOpenSettings() throws Exception {
        loggedIn();
        // Location mode must be off before openDashboard, because the check runs while the
        // dashboard starts.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        openDashboard();
        AlertDialog prompt = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog is a subclass of AlertDialog, so it is excluded; if several prompts
            // were shown, the last one wins.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                prompt = (AlertDialog) dialog;
            }
        }
        assertEquals(dashboard.getString(R.string.gps_network_not_enabled), shadowOf(prompt).getMessage().toString());
        // The positive button should start the system location settings screen, checked by its
        // intent action.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextActivity(dashboard).getAction());
    }

    @Test
    public void offlineHomeShowsNoInternetAlert() throws Exception {
        loggedIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how Robolectric reports no connection to code that asks
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openDashboard();
        assertEquals("No Internet Connection.", dialogMessage());
        // The suggestions adapter staying empty shows no home data was loaded while offline.
        assertTrue(list(R.id.listView_shop_list_suggestion).getAdapter().isEmpty());
    }
}

/*
 * Drives the search screen under Robolectric: openSearch builds a logged-in SearchActivity, checks
 * that the action_search menu item is hidden, and keeps the action view of action_search_fragment
 * in searchView. Each test types into that SearchView and then checks the Intent the activity
 * starts next. openSearch runs before each test because both tests need searchView set.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ListView;

import com.app.localvocal.activity.SearchActivity;
import com.app.localvocal.activity.SearchDetailsActivity;
import com.app.localvocal.bo.PartialSearch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends AppTestSupport {
    private SearchActivity search;
    private SearchView searchView;

    @Before
    public void openSearch() throws Exception {
        loggedIn();
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle();
        Menu menu = ((Toolbar) search.findViewById(R.id.toolbar)).getMenu();
        assertEquals(false, menu.findItem(R.id.action_search).isVisible());
        searchView = (SearchView) menu.findItem(R.id.action_search_fragment).getActionView();
    }

    @Test
    public void threeLettersShowSuggestionsAndATapSearchesItsType() {
        ListView suggestions = search.findViewById(R.id.listView_search);
        // Passing false only sets the text. With two letters, the list still has no adapter after
        // idling, so no suggestions have been shown yet.
        searchView.setQuery("Fr", false);
        idle();
        assertNull(suggestions.getAdapter());
        searchView.setQuery("Fre", false);
        // The third letter is what brings suggestions, and the test waits on a condition until the
        // adapter appears.
        waitFor(() -> suggestions.getAdapter() != null);
        PartialSearch first = (PartialSearch) suggestions.getAdapter().getItem(0);
        assertEquals("Fresh Crust Bakery", first.getString());
        assertEquals("shop", first.getType());

        // Tapping row 0 must start SearchDetailsActivity with the row's type and text as extras.
        // 103 is the constant_type value this test expects for a shop row.
        suggestions.performItemClick(null, 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shop", next.getStringExtra("type"));
        assertEquals("Fresh Crust Bakery", next.getStringExtra("search_title"));
        assertEquals(103, next.getIntExtra("constant_type", 0));
    }

    @Test
    public void submitSearchesPlainText() {
        // Passing true submits the query. The activity must then start a search of type plain,
        // using the typed text as search_title.
        searchView.setQuery("cake", true);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("plain", next.getStringExtra("type"));
        assertEquals("cake", next.getStringExtra("search_title"));
    }
}

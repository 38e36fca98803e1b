/*
 * Checks SearchAdapter's filter with three items, two of which start with "co" in any case. It
 * shows that a later filtering pass leaves an earlier pending result unchanged. A real filter run
 * leaves the two matches in their original order, and a query with no matches keeps the rows
 * already shown.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;

import android.widget.Filter;

import com.app.localvocal.activity.LoginActivity;
import com.app.localvocal.adapter.SearchAdapter;
import com.app.localvocal.bo.PartialSearch;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchAdapterTest {

    @Test
    public void filterKeepsCaseInsensitivePrefixMatchesAndKeepsRowsWhenNothingMatches() throws Exception {
        ArrayList<PartialSearch> items = new ArrayList<>();
        // "Hot cocoa" contains "co" but does not start with it, so a prefix match on "co" keeps
        // only the first two.
        for (String text : new String[]{"Coffee House", "COrner shop", "Hot cocoa"}) {
            PartialSearch item = new PartialSearch();
            item.setString(text);
            items.add(item);
        }
        SearchAdapter adapter = new SearchAdapter(Robolectric.buildActivity(LoginActivity.class).create().get(), R.layout.list_item_search_result, items);

        // A pass on the filter's thread while an earlier result waits to be published leaves that result alone.
        Method perform = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        perform.setAccessible(true);
        // Invoking performFiltering by reflection runs it on this thread and keeps its result; the
        // "hot" pass then runs before that result is read.
        Object earlier = perform.invoke(adapter.getFilter(), "co");
        perform.invoke(adapter.getFilter(), "hot");
        // values is the public field of Filter.FilterResults that holds the filtered list.
        Field values = earlier.getClass().getDeclaredField("values");
        values.setAccessible(true);
        assertEquals(2, ((List<?>) values.get(earlier)).size());

        adapter.getFilter().filter("co");
        // filter() works off the calling thread, so idle is needed before the adapter's count
        // changes.
        AppTestSupport.idle();
        assertEquals(2, adapter.getCount());
        assertEquals("COrner shop", adapter.getItem(1).getString());
        adapter.getFilter().filter("zz");
        AppTestSupport.idle();
        // "zz" matches nothing, yet the two rows from the "co" filter remain.
        assertEquals(2, adapter.getCount());
    }
}

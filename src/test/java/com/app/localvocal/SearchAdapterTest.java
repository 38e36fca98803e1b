package com.app.localvocal;

import static org.junit.Assert.assertEquals;

import com.app.localvocal.activity.LoginActivity;
import com.app.localvocal.adapter.SearchAdapter;
import com.app.localvocal.bo.PartialSearch;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchAdapterTest {

    @Test
    public void filterKeepsCaseInsensitivePrefixMatchesAndKeepsRowsWhenNothingMatches() {
        ArrayList<PartialSearch> items = new ArrayList<>();
        for (String text : new String[]{"Coffee House", "COrner shop", "Hot cocoa"}) {
            PartialSearch item = new PartialSearch();
            item.setString(text);
            items.add(item);
        }
        SearchAdapter adapter = new SearchAdapter(Robolectric.buildActivity(LoginActivity.class).create().get(), R.layout.list_item_search_result, items);
        adapter.getFilter().filter("co");
        AppTestSupport.idle();
        assertEquals(2, adapter.getCount());
        assertEquals("COrner shop", adapter.getItem(1).getString());
        adapter.getFilter().filter("zz");
        AppTestSupport.idle();
        assertEquals(2, adapter.getCount());
    }
}

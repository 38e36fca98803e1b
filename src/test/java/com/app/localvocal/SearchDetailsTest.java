/*
 * Opens search results as the search screen does and checks the three kinds of result. Plain
 * results are posts, category results are shops whose taps lead to their posts, and shop results
 * can be followed from a row. search fills the results, list and userId fields that the tests
 * read, so it runs first in each test. The last test points the client at a closed port before
 * following, to check that a failed follow puts the row back.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.localvocal.activity.ChannelActivity;
import com.app.localvocal.activity.FeedDetailsActivity;
import com.app.localvocal.activity.SearchDetailsActivity;
import com.app.localvocal.bo.FeedDetails;
import com.app.localvocal.bo.GetHomeSuggestions;
import com.app.localvocal.network.HttpClient;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchDetailsTest extends AppTestSupport {
    private SearchDetailsActivity results;
    private ListView list;
    private String userId;

    /** Opens the results as SearchActivity does and waits for count rows. */
    private void search(String type, String text, int count) throws Exception {
        userId = loggedIn();
        // constant_type 103 and the type value select the kind of results, and search_title is the
        // text searched.
        Intent intent = new Intent().putExtra("search_title", text).putExtra("constant_type", 103).putExtra("type", type);
        results = Robolectric.buildActivity(SearchDetailsActivity.class, intent).setup().get();
        list = results.findViewById(R.id.listview_search_details);
        waitForRows(list, count);
    }

    @Test
    public void plainSearchListsPostsAndATapOpensThePost() throws Exception {
        search("plain", "cake", 1);
        assertEquals("Plum cakes for the season", ((FeedDetails) list.getAdapter().getItem(0)).getFeedPost().getTitle());
        list.performItemClick(null, 0, 0);
        assertEquals(FeedDetailsActivity.class.getName(), nextActivity(results).getComponent().getClassName());
    }

    @Test
    public void categorySearchListsShopsAndATapOpensTheirPosts() throws Exception {
        search("category", "Grocery", 2);
        // The two shops may come in either order, so the index of shop 105, the one without posts,
        // is found first; for example, if row 0 is shop 102, withoutPosts is 1.
        int withoutPosts = ((GetHomeSuggestions) list.getAdapter().getItem(0)).getShopId().equals("105") ? 0 : 1;
        list.performItemClick(null, withoutPosts, withoutPosts);
        waitFor(() -> results.getString(R.string.no_posts).equals(ShadowToast.getTextOfLatestToast()));
        // 1 - withoutPosts is the other row, the shop that has posts, which opens ChannelActivity.
        list.performItemClick(null, 1 - withoutPosts, 1 - withoutPosts);
        assertEquals(ChannelActivity.class.getName(), nextActivity(results).getComponent().getClassName());
    }

    @Test
    public void followingAShopResultFollowsIt() throws Exception {
        search("shop", "Chai", 1);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.button_follow).performClick();
        // The row is marked as followed as soon as the button is tapped, before the server
        // replies; the server side is checked next.
        assertEquals("1", ((GetHomeSuggestions) list.getAdapter().getItem(0)).getIsFollowing());
        waitForFollowed(userId, "104");
    }

    @Test
    public void aFollowThatFailsWhileTheServerIsStoppedResetsTheShopRow() throws Exception {
        search("shop", "Chai", 1);
        // The socket only reserves a free port and closes at the end of the try, so the follow
        // request goes to a port with nothing listening.
        try (ServerSocket stopped = new ServerSocket(0)) {
            System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + stopped.getLocalPort());
        }
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.button_follow).performClick();
        waitFor(() -> "Something went wrong...".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertEquals("0", ((GetHomeSuggestions) list.getAdapter().getItem(0)).getIsFollowing());
        // Passing the old row as convertView rebinds it, and the follow button shows again once
        // the failed follow reset the shop to "0".
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, row, list).findViewById(R.id.button_follow).getVisibility());
    }
}

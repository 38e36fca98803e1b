/*
 * Tests the home feed of a new user who follows shop 101 before the dashboard opens. The feed
 * lists ten posts, newest first: followed shops read as following, and the others offer a follow
 * button. Tapping a post opens its details and counts the click. Tapping a shop name opens that
 * shop's profile, and following from a row reloads the feed until that row shows as followed.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.localvocal.activity.ChannelProfileActivity;
import com.app.localvocal.activity.DashboardUserActivity;
import com.app.localvocal.activity.FeedDetailsActivity;
import com.app.localvocal.bo.FeedDetails;
import com.app.localvocal.bo.FeedPost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedTest extends AppTestSupport {
    private DashboardUserActivity dashboard;
    private ListView feed;
    private String userId;

    @Before
    public void openFeed() throws Exception {
        userId = loggedIn();
        // Following before the dashboard is built means the first feed load already sees shop 101
        // as followed.
        post("followShop", "userID", userId, "shopID", "101");
        dashboard = Robolectric.buildActivity(DashboardUserActivity.class).setup().get();
        feed = dashboard.findViewById(R.id.listView_feed);
        waitForRows(feed, 10);
    }

    private FeedDetails item(int position) {
        return (FeedDetails) feed.getAdapter().getItem(position);
    }

    /**
     * Assumes a row for shopId exists and returns the first, newest one.
     */
    private int positionOfShop(String shopId) {
        int position = 0;
        while (!item(position).getShopID().equals(shopId)) {
            position++;
        }
        return position;
    }

    @Test
    public void feedShowsAllPostsNewestFirstWithFollowState() {
        assertEquals("Same day phone repairs", item(0).getFeedPost().getTitle());
        // A null convertView makes the adapter bind a fresh row, so the check sees its own
        // binding.
        View followed = feed.getAdapter().getView(positionOfShop("101"), null, feed);
        assertEquals(View.VISIBLE, followed.findViewById(R.id.textview_following).getVisibility());
        assertEquals(View.GONE, followed.findViewById(R.id.button_follow).getVisibility());
        View other = feed.getAdapter().getView(0, null, feed);
        assertEquals(View.VISIBLE, other.findViewById(R.id.button_follow).getVisibility());
    }

    @Test
    public void tappingAPostReportsAClickAndOpensItsDetails() throws Exception {
        // Position 0 is the newest post, post 3004 of shop 103.
        int before = counter("103", "3004", "clickCount");
        feed.performItemClick(null, 0, 0);
        Intent next = nextActivity(dashboard);
        assertEquals(FeedDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The post object itself travels as the feed_posts extra, not just its id.
        assertEquals("Same day phone repairs", next.<FeedPost>getParcelableExtra("feed_posts").getTitle());
        waitForCounter("103", "3004", "clickCount", before + 1);
    }

    @Test
    public void shopNameOpensProfileAndFollowReloadsTheFeed() {
        View row = feed.getAdapter().getView(0, null, feed);
        row.findViewById(R.id.textView_shop_title_name).performClick();
        Intent next = nextActivity(dashboard);
        assertEquals(ChannelProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra("SHOPID"));

        // Follow triggers a reload in the background, so the test polls until row 0's shop reports
        // following as "1".
        row.findViewById(R.id.button_follow).performClick();
        waitFor(() -> item(0).getIsFollowing().equals("1"));
    }
}

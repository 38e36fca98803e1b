/*
 * Walks the suggestion flow. The dashboard's suggestion list must reach 3 rows, and its see-more
 * link starts SuggesstionsActivity, whose list must hold 5 items. The test then follows the first
 * shop and waits until the follow is recorded for the user. It taps rows 4 and 0, then removes the
 * network and checks that a follow is refused.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.app.localvocal.activity.ChannelActivity;
import com.app.localvocal.activity.DashboardUserActivity;
import com.app.localvocal.activity.SuggesstionsActivity;
import com.app.localvocal.bo.GetHomeSuggestions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SuggestionsTest extends AppTestSupport {

    @Test
    public void allSuggestionsCanBeFollowedAndOpened() throws Exception {
        String userId = loggedIn();
        DashboardUserActivity dashboard = Robolectric.buildActivity(DashboardUserActivity.class).setup().get();
        waitForRows(dashboard.findViewById(R.id.listView_shop_list_suggestion), 3);
        dashboard.findViewById(R.id.relativeLayout_see_more_suggestions).performClick();
        // Robolectric only records the Intent the dashboard started, so the test builds
        // SuggesstionsActivity from that Intent itself.
        SuggesstionsActivity suggestions = Robolectric.buildActivity(SuggesstionsActivity.class, nextActivity(dashboard)).setup().get();
        ListView list = suggestions.findViewById(R.id.listView_suggestions);
        assertEquals(5, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.button_follow).performClick();
        // Passing the old row back as convertView makes the adapter rebind it. After the follow,
        // the row must show textview_following.
        row = list.getAdapter().getView(0, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.textview_following).getVisibility());
        String followed = ((GetHomeSuggestions) list.getAdapter().getItem(0)).getShopId();
        waitForFollowed(userId, followed);

        // Tapping row 4 must show the no_posts toast. Tapping row 0 must open ChannelActivity.
        list.performItemClick(null, 4, 4);
        waitFor(() -> suggestions.getString(R.string.no_posts).equals(ShadowToast.getTextOfLatestToast()));
        list.performItemClick(null, 0, 0);
        assertEquals(ChannelActivity.class.getName(), nextActivity(suggestions).getComponent().getClassName());

        // Offline no follow is sent, so the row stays on "Follow".
        shadowOf((ConnectivityManager) suggestions.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list.getAdapter().getView(1, null, list).findViewById(R.id.button_follow).performClick();
        assertEquals("No Internet Connection.", dialogMessage());
        // Item 1 must keep isFollowing "0" after the refused follow.
        assertEquals("0", ((GetHomeSuggestions) list.getAdapter().getItem(1)).getIsFollowing());
    }
}

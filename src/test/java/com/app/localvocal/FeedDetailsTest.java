/*
 * Exercises the post details screen reached from shop 101's channel. Each of the first three posts
 * shows its category with a badge drawable chosen per category. The second post shows its title,
 * formatted time, hidden cover and shop name. Sharing either opens a chooser whose text starts
 * with the shop name, raising the share counter, or, with no app able to receive it, shows a
 * toast.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.localvocal.activity.ChannelActivity;
import com.app.localvocal.activity.FeedDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedDetailsTest extends AppTestSupport {
    private ChannelActivity channel;

    @Before
    public void openChannel() throws Exception {
        channel = Robolectric.buildActivity(ChannelActivity.class, channelOf("101")).setup().get();
    }

    /** Taps the channel's post at position and opens the details screen it asks for. */
    private FeedDetailsActivity details(int position) {
        ((ListView) channel.findViewById(R.id.listView_channel)).performItemClick(null, position, position);
        // The shadow only records the started intent, so it is replayed into a real details
        // activity.
        return Robolectric.buildActivity(FeedDetailsActivity.class, nextActivity(channel)).setup().get();
    }

    private static String text(FeedDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowPostWithBadgeColourOfItsCategory() {
        // Parallel arrays: channel position i has category i and badge i, e.g. position 2 shows
        // Discount on the orange badge.
        String[] categories = {"Sponsored", "New Arrivals", "Discount"};
        int[] badges = {R.drawable.roundcorner_yellow, R.drawable.roundcorner_cyan, R.drawable.roundcorner_orange};
        for (int i = 0; i < 3; i++) {
            FeedDetailsActivity details = details(i);
            assertEquals(categories[i], text(details, R.id.textView_shop_category));
            assertEquals(badges[i], shadowOf(details.findViewById(R.id.textView_shop_category).getBackground()).getCreatedFromResId());
        }
        // Position 1 is opened again for its other fields; each details call builds a new
        // activity.
        FeedDetailsActivity details = details(1);
        assertEquals("Cold pressed oils are here", text(details, R.id.textView_feed_title));
        // The post's date is shown as day, month and a 12-hour time, not relative to now.
        assertEquals("02 Aug at 05:45 PM", text(details, R.id.textView_time_ago));
        assertEquals(View.GONE, details.findViewById(R.id.imageView_cover).getVisibility());
        assertEquals("Sharma General Store", text(details, R.id.textView_custom_title));
    }

    @Test
    public void shareReportsTheShareAndOpensTheChooser() throws Exception {
        // A fake app is registered for plain-text ACTION_SEND so the share menu finds a receiver;
        // without it the no-app branch runs, as in the last test.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.messages";
        app.activityInfo.name = "Share";
        shadowOf(channel.getPackageManager()).addResolveInfoForIntent(send, app);
        // Read first since the shared server keeps counts from earlier tests.
        int before = counter("101", "1003", "shareCount");
        FeedDetailsActivity details = details(0);
        shadowOf(details).clickMenuItem(R.id.action_feed_share);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sharma General Store-Home delivery in Vile Parle", shared.getStringExtra(Intent.EXTRA_TEXT));
        waitForCounter("101", "1003", "shareCount", before + 1);
    }

    @Test
    public void shareWithoutAnAppSaysSo() {
        // No app is registered for sending here, so nothing can take the share.
        FeedDetailsActivity details = details(0);
        shadowOf(details).clickMenuItem(R.id.action_feed_share);
        assertEquals(details.getString(R.string.share_text_no_app_found), ShadowToast.getTextOfLatestToast());
    }
}

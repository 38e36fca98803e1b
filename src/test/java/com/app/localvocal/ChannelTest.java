/*
 * Tests shop 101's channel screen, opened from the intent that tapping the followed shop on the
 * home tab produces. It checks the post count, that the toolbar title and logo each start the
 * shop's profile with its id, and that the phone menu item dials the shop. It also checks that
 * tapping a post opens its details and raises that post's click counter on the server.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.localvocal.activity.ChannelActivity;
import com.app.localvocal.activity.ChannelProfileActivity;
import com.app.localvocal.activity.FeedDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ChannelTest extends AppTestSupport {
    private ChannelActivity channel;

    @Before
    public void openChannel() throws Exception {
        // Runs before each test, so every test gets a new user following shop 101 and a fresh
        // channel activity.
        channel = Robolectric.buildActivity(ChannelActivity.class, channelOf("101")).setup().get();
    }

    @Test
    public void toolbarNameAndLogoOpenTheShopProfile() {
        // Three posts are expected for shop 101 from the server's shop data.
        assertEquals(3, ((ListView) channel.findViewById(R.id.listView_channel)).getAdapter().getCount());
        TextView title = channel.findViewById(R.id.textView_custom_title);
        assertEquals("Sharma General Store", title.getText().toString());
        title.performClick();
        channel.findViewById(R.id.image_logo_custom).performClick();
        // Two clicks queue two started intents, and each getNextStartedActivity takes one, so the
        // loop checks both in click order.
        for (int i = 0; i < 2; i++) {
            Intent next = shadowOf(channel).getNextStartedActivity();
            assertEquals(ChannelProfileActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("101", next.getStringExtra("SHOPID"));
        }
    }

    @Test
    public void phoneMenuDialsTheShop() {
        shadowOf(channel).clickMenuItem(R.id.action_channel_phone);
        Intent next = shadowOf(channel).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:02255500101", next.getDataString());
    }

    @Test
    public void tappingAPostReportsAClickAndOpensItsDetails() throws Exception {
        // The count is read first because the server is started once and keeps counters across
        // tests, so earlier taps may already have raised it.
        int before = counter("101", "1003", "clickCount");
        ((ListView) channel.findViewById(R.id.listView_channel)).performItemClick(null, 0, 0);
        Intent next = nextActivity(channel);
        assertEquals(FeedDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The click is reported in the background, so the counter is polled until it reaches
        // before + 1.
        waitForCounter("101", "1003", "clickCount", before + 1);
    }
}

/*
 * Feeds literal JSON replies to the response parsers and checks how they read them. Failed replies
 * keep their error, absent keys read as empty text, and an empty data object leaves the list or
 * profile null. Post creation times are turned into relative or dated labels, checked under a time
 * zone chosen so the clock reads about 12:30.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.localvocal.activity.ChannelProfileActivity;
import com.app.localvocal.activity.LoginActivity;
import com.app.localvocal.bo.FeedDetails;
import com.app.localvocal.bo.FeedResponse;
import com.app.localvocal.bo.HomeResponse;
import com.app.localvocal.bo.LoginResponse;
import com.app.localvocal.bo.ResendPinResponse;
import com.app.localvocal.bo.ShopProfileReponse;
import com.app.localvocal.parser.FeedResponseParser;
import com.app.localvocal.parser.HomeResponseParser;
import com.app.localvocal.parser.LoginResponseParser;
import com.app.localvocal.parser.PartialSearchParser;
import com.app.localvocal.parser.ResendPinResponseParser;
import com.app.localvocal.parser.ShopProfileResponseParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Uses the Robolectric runner directly rather than the shared base class; no server is needed,
 * since every reply here is a string in the test.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    @Test
    public void failedRepliesCarryTheirErrorAndMissingKeysReadAsEmptyText() {
        LoginResponse login = LoginResponseParser.parseLoginResponse("{\"success\":\"0\",\"error\":\"Invalid phone\"}");
        assertEquals("Invalid phone", login.getError());
        // The reply has no data key at all, yet getData() is not null and its PIN reads as an
        // empty string.
        assertEquals("", login.getData().getVerificationPin());

        // create() alone is enough here, because the activity only serves as the context the
        // parsers take.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).create().get();
        // The post object is empty, so both the shop name and the cover image URL come back as
        // empty strings.
        FeedResponse feed = FeedResponseParser.parseFeedResponse(activity, "{\"success\":\"0\",\"error\":\"Unknown user\",\"data\":[{\"post\":{}}]}");
        assertEquals("Unknown user", feed.getError());
        FeedDetails item = feed.getFeedDetailsArrayList().get(0);
        assertEquals("", item.getName());
        assertEquals("", item.getFeedPost().getCoverImageURL());

        HomeResponse home = HomeResponseParser.parseHomeResponse(activity, "{\"success\":\"0\",\"error\":\"Unknown user\",\"data\":{}}");
        assertEquals("Unknown user", home.getError());
        // An empty data object leaves the suggestions list null, not an empty list.
        assertNull(home.getHomeSuggestionsArrayList());

        ResendPinResponse resend = ResendPinResponseParser.parseResendPinResponse("{\"success\":\"1\",\"data\":\"PIN sent\",\"error\":\"\"}");
        assertEquals("PIN sent", resend.getData());
        // An empty error string reads as null here, unlike the absent keys above, which read as
        // "".
        assertNull(resend.getError());

        // The item has only a tag, so its type reads as an empty string.
        assertEquals("", PartialSearchParser.parsePartialSearch("{\"success\":\"1\",\"data\":[{\"tag\":\"Bakery\"}]}").getPartialSearch().get(0).getType());

        ChannelProfileActivity profile = Robolectric.buildActivity(ChannelProfileActivity.class).create().get();
        ShopProfileReponse shop = ShopProfileResponseParser.parseShopProfile(profile, "{\"success\":\"0\",\"error\":\"Unknown shop\",\"data\":{}}");
        assertEquals("Unknown shop", shop.getError());
        assertNull(shop.getShopProfile());
    }

    @Test
    public void postDatesReadAsTimeAgoTodayYesterdayOrDayAndTime() throws Exception {
        // The default zone is saved and restored in the finally block so later tests run in their
        // usual zone.
        TimeZone saved = TimeZone.getDefault();
        // A zone where it is now about 12:30, so that "5 minutes ago" falls in the 12 o'clock hour.
        int offset = (int) (750 - System.currentTimeMillis() / 60000 % 1440);
        // Example: at 03:00 UTC the minutes past midnight are 180, so offset is 750 - 180 = 570
        // and the zone is GMT+09:30, where it is 12:30; offsets stay between -11:29 and +12:30.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long now = System.currentTimeMillis();
            // Five inputs: 5 minutes ago (12:25), 2 hours ago (10:30, still today), 24 hours ago
            // (yesterday), a fixed old date, and "0".
            String[] createdAt = {format.format(new Date(now - 5 * 60000)), format.format(new Date(now - 2 * 3600000)),
                    format.format(new Date(now - 24 * 3600000)), "2024-11-20 17:05", "0"};
            JSONArray data = new JSONArray();
            for (String date : createdAt) {
                data.put(new JSONObject().put("post", new JSONObject().put("createdAt", date)));
            }
            Activity activity = Robolectric.buildActivity(LoginActivity.class).create().get();
            FeedResponse feed = FeedResponseParser.parseFeedResponse(activity, new JSONObject().put("success", "1").put("data", data).toString());
            // At 12:30, "2 hours ago" still falls on the same day and reads "Today"; the fixed
            // date becomes a day, month and 12-hour time; "0" reads as the no_post string.
            String[] expected = {"5 minutes ago", "Today", "Yesterday", "20 Nov at 05:05 PM", activity.getString(R.string.no_post)};
            for (int i = 0; i < expected.length; i++) {
                assertEquals(expected[i], feed.getFeedDetailsArrayList().get(i).getFeedPost().getFormatedCreatedAt());
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}

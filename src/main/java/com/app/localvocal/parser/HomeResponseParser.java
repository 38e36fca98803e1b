/*
 * Turns a home-screen reply into a HomeResponse holding two lists, suggestions and subscriptions,
 * both read from arrays inside the data object. success is read first. When it is "0", only error
 * is copied and the lists are left unset; otherwise both lists are built. parseHomeResponse stores
 * the Activity in the static field that the item parsers and getDate use for resource strings, and
 * clears it at the end. Errors are printed, not thrown, so a HomeResponse is always returned.
 */
package com.app.localvocal.parser;

import android.app.Activity;
import android.text.format.DateFormat;

import com.app.localvocal.R;
import com.app.localvocal.bo.GetHomeSubscription;
import com.app.localvocal.bo.GetHomeSuggestions;
import com.app.localvocal.bo.HomeResponse;
import com.app.localvocal.util.TimeAgo;
import com.app.localvocal.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeResponseParser extends BaseParser {

    private static final String JSON_KEY_DATA = "data";
    private static final String JSON_KEY_error = "error";
    private static final String JSON_KEY_suggestions = "suggestions";
    private static final String JSON_KEY_badge = "badge";
    private static final String JSON_KEY_name = "name";
    private static final String JSON_KEY_category = "category";
    /**
     * Despite its name this constant holds the imageURL key, which both item types read into their
     * cover image URL.
     */
    private static final String JSON_KEY_coverImageURL = "imageURL";
    private static final String JSON_KEY_shopID = "shopID";
    private static final String JSON_KEY_subscription = "subscription";
    private static final String JSON_KEY_SUCCESS = "success";
    private static final String JSON_KEY_isFollowing = "isFollowing";
    private static final String JSON_KEY_createdAt = "createdAt";


    /**
     * Each parseHomeResponse call sets this, and the helpers below read it for resources. Every
     * parse running at the same time shares it. It is cleared when the parse ends.
     */
    static Activity activity;

    /**
     * @param jsonString Response string from server to be parse into homeresponse.
     * @return homeresponse An instance of homeresponse
     */
    public static HomeResponse parseHomeResponse(Activity activity, String jsonString) {

        // Returned with its defaults if the string is not valid JSON.
        HomeResponse homeResponse = new HomeResponse();

        try {

            HomeResponseParser.activity = activity;
            JSONObject jsonObject = new JSONObject(jsonString);

            if (jsonObject != null) {

                // Null when data is missing or not an object, as in a failure reply; success and
                // error are still read.
                JSONObject jsonObjectData = getJSONObject(jsonObject, JSON_KEY_DATA);

                homeResponse.setSuccess(getString(jsonObject, JSON_KEY_SUCCESS));
                // The lists are built only when success is not exactly "0", so a failure reply
                // yields just success and error.
                if (homeResponse.getSuccess().equals("0")) {
                    homeResponse.setError(getString(jsonObject, JSON_KEY_error));
                } else {
                    // Both arrays sit inside the data object, not at the top level.
                    homeResponse.setHomeSuggestionsArrayList(getHomeDetailsSuggestionsArrayList(getJSONArray(jsonObjectData, JSON_KEY_suggestions)));
                    homeResponse.setHomeSubscriptionArrayList(getHomeDetailsSubscriptionArrayList(getJSONArray(jsonObjectData, JSON_KEY_subscription)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the catch so the field is reset whether or not parsing failed.
        HomeResponseParser.activity = null;
        return homeResponse;
    }

    /**
     * An element that is not an object, or whose parsing throws, is skipped and its stack trace
     * printed, so the list may be shorter than the array. A null array gives an empty list.
     */
    private static ArrayList<GetHomeSubscription> getHomeDetailsSubscriptionArrayList(JSONArray jsonArray) {
        ArrayList<GetHomeSubscription> getHomeSubscriptionList = new ArrayList<>();

        if (jsonArray != null) {

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    getHomeSubscriptionList.add(getHomeDetailsSubscription(jsonObject));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return getHomeSubscriptionList;
    }

    /**
     * Same skipping rule as the subscription list: failing elements are dropped and the rest kept
     * in order.
     */
    private static ArrayList<GetHomeSuggestions> getHomeDetailsSuggestionsArrayList(JSONArray jsonArray) {
        ArrayList<GetHomeSuggestions> getHomeSuggestionsList = new ArrayList<>();

        if (jsonArray != null) {

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    getHomeSuggestionsList.add(getHomeDetailsSuggestions(jsonObject));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return getHomeSuggestionsList;
    }

    /**
     * Suggestions keep createdAt raw, apart from the "0" case, and get no formatted time, unlike
     * subscriptions.
     */
    private static GetHomeSuggestions getHomeDetailsSuggestions(JSONObject jsonObject) {

        GetHomeSuggestions getHomeSuggestions = new GetHomeSuggestions();
        getHomeSuggestions.setCoverImageURL(getString(jsonObject, JSON_KEY_coverImageURL));
        getHomeSuggestions.setBadge(getString(jsonObject, JSON_KEY_badge));
        getHomeSuggestions.setName(getString(jsonObject, JSON_KEY_name));
        getHomeSuggestions.setCategory(getString(jsonObject, JSON_KEY_category));
        getHomeSuggestions.setShopId(getString(jsonObject, JSON_KEY_shopID));
        getHomeSuggestions.setIsFollowing(getString(jsonObject, JSON_KEY_isFollowing));
        String createdAt = getString(jsonObject, JSON_KEY_createdAt);
        // A createdAt of "0" is replaced by the no_post resource string.
        if (createdAt.equals("0")) {
            createdAt = activity.getResources().getString(R.string.no_post);
        }
        getHomeSuggestions.setCreatedAt(createdAt);
        return getHomeSuggestions;
    }

    /**
     * A subscription stores createdAt plus a display time. Both are the no_post resource string
     * when createdAt is "0"; otherwise the display time is the text from getDate.
     */
    private static GetHomeSubscription getHomeDetailsSubscription(JSONObject jsonObject) {

        GetHomeSubscription getHomeSubscription = new GetHomeSubscription();

        getHomeSubscription.setCoverImageURL(getString(jsonObject, JSON_KEY_coverImageURL));
        getHomeSubscription.setBadge(getString(jsonObject, JSON_KEY_badge));
        getHomeSubscription.setName(getString(jsonObject, JSON_KEY_name));
        getHomeSubscription.setCategory(getString(jsonObject, JSON_KEY_category));
        getHomeSubscription.setShopId(getString(jsonObject, JSON_KEY_shopID));
        String createdAt = getString(jsonObject, JSON_KEY_createdAt);
        String timetoshow;
        if (createdAt.equals("0")) {
            createdAt = activity.getResources().getString(R.string.no_post);
            timetoshow = createdAt;
        }
        else {
            timetoshow = getDate(createdAt);
        }
        getHomeSubscription.setCreatedAt(createdAt);
        getHomeSubscription.setFormatedTime(timetoshow);
        return getHomeSubscription;
    }

    /**
     * Parses createdAt as yyyy-MM-dd HH:mm, falling back to the current time if that fails, and
     * turns it into a TimeAgo phrase. If the phrase without "ago" matches no_change_in_date, an
     * absolute day, month and time is used instead. If the phrase contains the today or yesterday
     * resource, "ago" is stripped.
     */
    private static String getDate(String createdAt) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1 = new Date();
        try {
            date1 = sdf.parse(createdAt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null is returned if TimeAgo or a resource lookup throws before this is assigned.
        String timeAgoformat = null;
        try {
            TimeAgo timeAgo = new TimeAgo(activity);
            timeAgoformat = timeAgo.timeAgo(date1);
            String timeFormat = timeAgoformat.replace("ago", "");
            timeFormat = timeFormat.trim();

            if (timeFormat.equals(activity.getResources().getString(R.string.no_change_in_date))) {
                String day, month;
                // Day and month come from Utility.String2Date, while the clock time comes from a
                // separate parse of the same string formatted as hh:mm a, so 14:07 becomes 02:07
                // PM.
                Date day_month = Utility.String2Date(createdAt);
                month = (String) DateFormat.format("MMM", day_month);
                day = (String) DateFormat.format("dd", day_month);
                String time = null;
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date dt = null;
                try {
                    dt = df.parse(createdAt);
                    SimpleDateFormat outformat = new SimpleDateFormat("hh:mm a");
                    time = outformat.format(dt);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Assembled as day, a space, short month, " at ", then the time.
                timeAgoformat = day + " " + month + " at " + time;

            } else {
                // Relative phrases that match neither today nor yesterday are returned with "ago"
                // still in them.
                if (timeAgoformat.contains(activity.getResources().getString(R.string.today)) ||
                        timeAgoformat.contains(activity.getResources().getString(R.string.yesterday))) {
                    String yesterday = timeAgoformat;
                    timeFormat = yesterday.replace("ago", "");
                    timeFormat = timeFormat.trim();
                    timeAgoformat = timeFormat;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeAgoformat;
    }
}

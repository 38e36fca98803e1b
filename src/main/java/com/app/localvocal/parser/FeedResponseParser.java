/*
 * Turns a feed reply from the server into a FeedResponse. The top-level data array becomes a list
 * of FeedDetails, each holding a shop's fields and one nested FeedPost. Then success is copied,
 * along with error when success is "0". parseFeedResponse stores the Activity in the static field
 * before any helper runs, because getFeedPost and getDate read resource strings through it.
 * Failures are printed rather than thrown, so callers get a FeedResponse, possibly only partly
 * filled.
 */
package com.app.localvocal.parser;

import android.app.Activity;
import android.text.format.DateFormat;

import com.app.localvocal.R;
import com.app.localvocal.bo.FeedDetails;
import com.app.localvocal.bo.FeedPost;
import com.app.localvocal.bo.FeedResponse;
import com.app.localvocal.util.TimeAgo;
import com.app.localvocal.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedResponseParser extends BaseParser {

    private static final String JSON_KEY_DATA = "data";
    private static final String JSON_KEY_error = "error";
    private static final String JSON_KEY_category = "category";
    private static final String JSON_KEY_post = "post";
    private static final String JSON_KEY_name = "name";
    private static final String JSON_KEY_isFollowing = "isFollowing";
    private static final String JSON_KEY_imageURL = "imageURL";
    private static final String JSON_KEY_shopID = "shopID";
    private static final String JSON_KEY_phoneNumber = "phoneNumber";

    private static final String JSON_KEY_description = "description";
    private static final String JSON_KEY_SUCCESS = "success";
    private static final String JSON_KEY_createdAt = "createdAt";
    private static final String JSON_KEY_coverImageURL = "coverImageURL";
    private static final String JSON_KEY_viewCount = "viewCount";
    private static final String JSON_KEY_title = "title";
    private static final String JSON_KEY_shareCount = "shareCount";
    private static final String JSON_KEY_clickCount = "clickCount";
    private static final String JSON_KEY_postID = "postID";
    /**
     * Stored statically so getDate and getFeedPost can reach resources. Each parseFeedResponse
     * call overwrites it, and every parse running at the same time shares it. It is cleared when
     * the parse ends.
     */
    private static Activity activity = null;

    /**
     * @param jsonString Response string from server to be parse into feedresponse.
     * @return feedresponse An instance of feedresponse
     */
    public static FeedResponse parseFeedResponse(Activity activity, String jsonString) {

        // Created outside the try so that it is still returned when the string is not valid JSON,
        // with every field left at its default.
        FeedResponse feedResponse = new FeedResponse();

        try {

            // Set before any helper runs, since getFeedPost and getDate dereference it.
            FeedResponseParser.activity = activity;
            JSONObject jsonObject = new JSONObject(jsonString);

            if (jsonObject != null) {

                // The data array is parsed before success is checked, so items are collected even
                // from a failure reply. A null array gives an empty list.
                feedResponse.setFeedDetailsArrayList(getFeedDetailsList(getJSONArray(jsonObject, JSON_KEY_DATA)));
                feedResponse.setSuccess(getString(jsonObject, JSON_KEY_SUCCESS));
                // Only an exact "0" counts as failure and causes error to be read; any other value
                // leaves error unset.
                if (feedResponse.getSuccess().equals("0")) {
                    feedResponse.setError(getString(jsonObject, JSON_KEY_error));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FeedResponseParser.activity = null;
        return feedResponse;
    }

    private static ArrayList<FeedDetails> getFeedDetailsList(JSONArray jsonArray) {
        ArrayList<FeedDetails> feedDetailsList = new ArrayList<>();

        if (jsonArray != null) {

            // An element that is not an object, or whose parsing throws, is skipped and its stack
            // trace printed. The rest still go in, so the list can be shorter than the array.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    feedDetailsList.add(getFeedDetails(jsonObject));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return feedDetailsList;
    }

    private static FeedDetails getFeedDetails(JSONObject jsonObject) {

        FeedDetails feedDetails = new FeedDetails();

        // Fields are set in order, so if one throws, those before it stay filled and the rest keep
        // their defaults; the object is still returned.
        try {
            feedDetails.setCategory(getString(jsonObject, JSON_KEY_category));
            feedDetails.setIsFollowing(getString(jsonObject, JSON_KEY_isFollowing));
            feedDetails.setName(getString(jsonObject, JSON_KEY_name));
            feedDetails.setImageURL(getString(jsonObject, JSON_KEY_imageURL));
            feedDetails.setShopID(getString(jsonObject, JSON_KEY_shopID));
            feedDetails.setPhoneNumber(getString(jsonObject, JSON_KEY_phoneNumber));
            feedDetails.setFeedPost(getFeedPost(getJSONObject(jsonObject, JSON_KEY_post)));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return feedDetails;
    }

    /**
     * Builds the display text for a createdAt timestamp. Usually this is a relative phrase from
     * TimeAgo. When that phrase, with "ago" removed, matches the no_change_in_date resource, it is
     * instead an absolute form of day, short month, "at" and 12-hour time.
     */
    private static String getDate(String createdAt) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Default used when createdAt cannot be parsed, so the phrase is then computed against the
        // current moment.
        Date date1 = new Date();
        try {
            date1 = sdf.parse(createdAt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays null if TimeAgo or a resource lookup throws before it is assigned, and the outer
        // catch then lets null be returned.
        String timeAgoformat = null;
        try {
            String timetoshow;
            TimeAgo timeAgo = new TimeAgo(activity);
            timeAgoformat = timeAgo.timeAgo(date1);
            String timeFormat = timeAgoformat.replace("ago", "");
            timeFormat = timeFormat.trim();
            // The absolute form reads the same createdAt string twice: Utility.String2Date
            // supplies day and month, and a second parse supplies the time, so 14:07 becomes 02:07
            // PM under hh:mm a.
            if (timeFormat.equals(activity.getResources().getString(R.string.no_change_in_date))) {
                String day, month;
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
                timetoshow = day + " " + month + " at " + time;
                timeAgoformat = timetoshow;
            } else {
                // For phrases containing the today or yesterday resource, "ago" is dropped and the
                // text trimmed. Every other relative phrase is returned with "ago" kept.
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

    /**
     * Not wrapped in its own try: exceptions here propagate to getFeedDetails, which keeps
     * whatever fields were set before the post.
     */
    private static FeedPost getFeedPost(JSONObject jsonObject) {

        FeedPost feedPost = new FeedPost();

        feedPost.setCategory(getString(jsonObject, JSON_KEY_category));
        feedPost.setDescription(getString(jsonObject, JSON_KEY_description));
        feedPost.setCoverImageURL(getString(jsonObject, JSON_KEY_coverImageURL));
        feedPost.setTitle(getString(jsonObject, JSON_KEY_title));
        feedPost.setViewCount(getString(jsonObject, JSON_KEY_viewCount));
        feedPost.setPostID(getString(jsonObject, JSON_KEY_postID));
        feedPost.setShareCount(getString(jsonObject, JSON_KEY_shareCount));
        feedPost.setclickCount(getString(jsonObject, JSON_KEY_clickCount));
        String createdAt = getString(jsonObject, JSON_KEY_createdAt);
        String timetoshow;
        // A createdAt of "0" is replaced by the no_post resource string, which becomes both the
        // stored value and the formatted text, and getDate is not called.
        if (createdAt.equals("0")) {
            createdAt = activity.getResources().getString(R.string.no_post);
            timetoshow = createdAt;
        } else {
            timetoshow = getDate(createdAt);
        }
        feedPost.setCreatedAt(createdAt);
        feedPost.setFormatedCreatedAt(timetoshow);

        return feedPost;
    }
}

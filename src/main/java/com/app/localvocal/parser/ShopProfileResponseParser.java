/*
 * Turns a shop-profile JSON response into a ShopProfileReponse. The success flag chooses between
 * copying an error message and building a ShopProfile from the data object, including its
 * menu-image, store-image and review arrays. While parseShopProfile runs, the calling activity
 * sits in a shared static field, which the review helpers use to read string resources and to
 * build TimeAgo. The helpers therefore depend on being reached from parseShopProfile. Exceptions
 * are printed and swallowed at each level, so callers may get a partly filled result rather than
 * an error.
 */
package com.app.localvocal.parser;

import android.app.Activity;
import android.text.format.DateFormat;

import com.app.localvocal.R;
import com.app.localvocal.activity.ChannelProfileActivity;
import com.app.localvocal.bo.Review;
import com.app.localvocal.bo.ShopProfile;
import com.app.localvocal.bo.ShopProfileReponse;
import com.app.localvocal.util.TimeAgo;
import com.app.localvocal.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopProfileResponseParser extends BaseParser {

	private static final String JSON_KEY_success = "success";
	private static final String JSON_KEY_error = "error";

	/**
	 * Keys inside the data object; "name" and "review" are also read from each review entry, where
	 * "review" holds the review text.
	 */
	private static final String JSON_KEY_DATA = "data";
	private static final String JSON_KEY_speciality = "speciality";
	private static final String JSON_KEY_workingHours = "workingHours";
	private static final String JSON_KEY_address = "address";
	private static final String JSON_KEY_category = "category";
	private static final String JSON_KEY_ratings = "ratings";
	private static final String JSON_KEY_name = "name";
	private static final String JSON_KEY_area = "area";
	private static final String JSON_KEY_imageURL = "imageURL";
	private static final String JSON_KEY_phoneNumber = "phoneNumber";
	private static final String JSON_KEY_isChatAvailable = "isChatAvailable";
	private static final String JSON_KEY_distance = "distance";
	private static final String JSON_KEY_isFollowing = "isFollowing";
	private static final String JSON_KEY_longitude = "longitude";
	private static final String JSON_KEY_latitude = "latitude";
	private static final String JSON_KEY_numberOfFollowing = "numberOfFollowing";
	private static final String JSON_KEY_weekDays = "weekDays";
	private static final String JSON_KEY_categoryImageURL = "categoryImageURL";
	private static final String JSON_KEY_menuImage = "menuImage";
	private static final String JSON_KEY_storeImage = "storeImage";
	private static final String JSON_KEY_review = "review";

	/**
	 * Keys that only review entries use.
	 */
	private static final String JSON_KEY_rate = "rate";
	private static final String JSON_KEY_createdAt = "createdAt";

	/**
	 * Holds the activity while parseShopProfile runs and is shared by all static helpers. It is
	 * cleared when the parse ends, so a closed screen is not kept.
	 */
	private static Activity channelProfileActivity = null;

	/**
	 * Entry point: stores the activity, parses the envelope, then clears the activity again before
	 * returning.
	 */
	public static ShopProfileReponse parseShopProfile(
			ChannelProfileActivity activity, String response) {
		// Must be set before shopProfile runs, because ReviewDetails and getDate dereference it.
		channelProfileActivity = activity;
		ShopProfileReponse mShopProfileReponse = new ShopProfileReponse();
		try {
			// Malformed JSON throws here and is caught below, which returns a response with
			// nothing set.
			JSONObject mJsonObject = new JSONObject(response);
			if (mJsonObject != null) {
				mShopProfileReponse.setSuccess(getString(mJsonObject,
						JSON_KEY_success));

				// Any success value other than "0" or "1" leaves both the error and the profile
				// unset.
				if (mShopProfileReponse.getSuccess().equals("0")) {
					mShopProfileReponse.setError(getString(mJsonObject,
							JSON_KEY_error));
				} else if (mShopProfileReponse.getSuccess().equals("1")) {
					mShopProfileReponse.setShopProfile(shopProfile(getJSONObject(mJsonObject, JSON_KEY_DATA)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after any caught exception as well, so the static field does not outlive the
		// call.
		channelProfileActivity = null;
		return mShopProfileReponse;
	}

	/**
	 * A single try covers every setter, so the first one that throws leaves all later fields
	 * unset.
	 */
	private static ShopProfile shopProfile(JSONObject jsonObject) {

		ShopProfile mShopProfile = new ShopProfile();
		try {
			mShopProfile.setSpeciality(getString(jsonObject, JSON_KEY_speciality));
			mShopProfile.setWorkingHours(getString(jsonObject, JSON_KEY_workingHours));
			mShopProfile.setAddress(getString(jsonObject, JSON_KEY_address));
			mShopProfile.setCategory(getString(jsonObject, JSON_KEY_category));
			mShopProfile.setRatings(getString(jsonObject, JSON_KEY_ratings));
			mShopProfile.setName(getString(jsonObject, JSON_KEY_name));
			mShopProfile.setArea(getString(jsonObject, JSON_KEY_area));
			mShopProfile.setImageURL(getString(jsonObject, JSON_KEY_imageURL));
			mShopProfile.setPhoneNumber(getString(jsonObject,
					JSON_KEY_phoneNumber));
			mShopProfile.setIsChatAvailable(getString(jsonObject,
					JSON_KEY_isChatAvailable));
			mShopProfile.setDistance(getString(jsonObject, JSON_KEY_distance));
			mShopProfile
					.setIsFollowing(getString(jsonObject, JSON_KEY_isFollowing));
			mShopProfile
					.setLongitude(getDouble(jsonObject, JSON_KEY_longitude));
			mShopProfile
					.setLatitude(getDouble(jsonObject, JSON_KEY_latitude));
			mShopProfile.setNumberOfFollowing(getString(jsonObject,
					JSON_KEY_numberOfFollowing));
			mShopProfile.setWeekDays(getString(jsonObject, JSON_KEY_weekDays));
			mShopProfile
					.setCategoryImageURL(getString(jsonObject, JSON_KEY_categoryImageURL));
			// menuImage and storeImage catch their own failures, so a bad image array does not
			// stop the review parsing that follows.
			mShopProfile.setMenuImageArrayList(menuImage(getJSONArray(jsonObject, JSON_KEY_menuImage)));
			mShopProfile.setStoreImageArrayList(storeImage(getJSONArray(jsonObject, JSON_KEY_storeImage)));
			mShopProfile.setReviewArrayList(ReviewData(getJSONArray(jsonObject, JSON_KEY_review)));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mShopProfile;
	}

	private static ArrayList<String> menuImage(JSONArray jsonArray) {
		ArrayList<String> menuImageList = new ArrayList<String>();
		try {
			// The cast stops the loop at the first non-string element and keeps the earlier ones.
			// For example, ["a.jpg", 5, "b.jpg"] yields only ["a.jpg"].
			for (int i = 0; i < jsonArray.length(); i++) {
				String menuImage = (String) jsonArray.get(i);
				menuImageList.add(menuImage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return menuImageList;
	}

	private static ArrayList<String> storeImage(JSONArray jsonArray) {
		ArrayList<String> storeImageList = new ArrayList<String>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				String storeImage = (String) jsonArray.get(i);
				storeImageList.add(storeImage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return storeImageList;
	}

	/**
	 * The try sits inside the loop, so a malformed entry skips only that review, unlike the image
	 * lists.
	 */
	private static ArrayList<Review> ReviewData(JSONArray jsonArray) {
		ArrayList<Review> review = new ArrayList<Review>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				review.add(ReviewDetails(jsonObject));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return review;
	}

	/**
	 * Copies the name, rate and text, then derives both a raw and a display timestamp from
	 * createdAt.
	 */
	private static Review ReviewDetails(JSONObject jsonObject) {
		Review eachReview = new Review();
		eachReview.setName(getString(jsonObject, JSON_KEY_name));
		eachReview.setRate(getString(jsonObject, JSON_KEY_rate));
		eachReview.setReview(getString(jsonObject, JSON_KEY_review));

		String createdAt = getString(jsonObject, JSON_KEY_createdAt);
		String postTime = "";

		// "0" marks a review without a timestamp; both createdAt and the formatted time become the
		// localized no_post text.
		if (createdAt.equals("0")) {
			postTime = createdAt = channelProfileActivity.getResources()
					.getString(R.string.no_post);
		} else {
			postTime = getDate(createdAt);
		}
		eachReview.setCreatedAt(createdAt);
		eachReview.setFormatedTime(postTime);

		return eachReview;

	}

	/**
	 * Parses createdAt as "yyyy-MM-dd HH:mm". If that fails, date stays at the current time, so
	 * TimeAgo receives the moment of parsing.
	 */
	private static String getDate(String createdAt) {

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date();
		String postTime = null;
		try {
			date = format.parse(createdAt);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		try {
			TimeAgo timeAgo = new TimeAgo(channelProfileActivity);
			// The TimeAgo result picks one of three outcomes: an absolute date, a today or
			// yesterday label with "ago" removed, or the relative text as is.
			postTime = timeAgo.timeAgo(date);

			// Older dates are shown as "dd MMM at hh:mm a" instead of a relative time
			if (postTime.replace("ago", "").trim()
					.equals(channelProfileActivity.getResources()
							.getString(R.string.no_change_in_date))) {
				// Day and month come from Utility.String2Date, while the time is parsed again
				// below in 12-hour form. The result has the shape "dd MMM at hh:mm a".
				Date dateCustomized = Utility.String2Date(createdAt);
				String month = (String) DateFormat.format("MMM", dateCustomized);
				String day = (String) DateFormat.format("dd", dateCustomized);
				Date date1 = null;
				String time = null;

				try {
					SimpleDateFormat inputDate = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					date1 = inputDate.parse(createdAt);

					// If the parse above fails, time stays null and is joined into the text as
					// "null".
					SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
					time = formatter.format(date1);

				} catch (ParseException e) {
					e.printStackTrace();
				}

				postTime = day + " " + month + " at " + time;

			} else if (postTime.contains(channelProfileActivity.getResources()
					.getString(R.string.today))
					|| postTime.contains(channelProfileActivity.getResources()
							.getString(R.string.yesterday))) {

				// "ago" is stripped only when the text contains the localized today or yesterday
				// string. Other relative results keep their suffix.
				postTime = postTime.replace("ago", "").trim();

			}

		} catch (Exception e) {
			// If TimeAgo itself fails, postTime is still null and null is returned as the
			// formatted time.
			e.printStackTrace();
		}

		return postTime;
	}
}

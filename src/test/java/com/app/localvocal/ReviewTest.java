/*
 * Opens the review screen for shop 105 and checks it: sending an empty form shows an alert, and a
 * rating with text is sent to the shop, confirmed by reading the shop profile back from the
 * backend.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.app.localvocal.activity.ReviewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ReviewTest extends AppTestSupport {

    /**
     * Set by openReview and used afterwards to read the shop profile as the same user.
     */
    private String userId;

    private ReviewActivity openReview() throws Exception {
        userId = loggedIn();
        return Robolectric.buildActivity(ReviewActivity.class, new Intent().putExtra("SHOPID", "105")).setup().get();
    }

    @Test
    public void emptyFormShowsAlert() throws Exception {
        ReviewActivity review = openReview();
        review.findViewById(R.id.button_rating_review_send).performClick();
        assertEquals("Please fill the details", dialogMessage());
    }

    @Test
    public void ratingAndTextAreSentToTheShop() throws Exception {
        ReviewActivity review = openReview();
        ((RatingBar) review.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) review.findViewById(R.id.editText_review)).setText("Fresh vegetables");
        review.findViewById(R.id.button_rating_review_send).performClick();
        // The screen finishing is what marks the send as done, so the backend is read only after
        // it.
        waitFor(review::isFinishing);
        assertTrue(ShadowToast.shownToastCount() > 0);
        JSONObject shop = post("getShopProfile", "userID", userId, "shopID", "105", "latitude", "19.1", "longitude", "72.8").getJSONObject("data");
        assertEquals("Fresh vegetables", shop.getJSONArray("review").getJSONObject(0).getString("review"));
        // The rating of 4 comes back as "4.0", and the review written is first in the shop's list.
        assertEquals("4.0", shop.getString("ratings"));
    }
}

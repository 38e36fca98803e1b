/*
 * Opens a shop profile as the app's screens do and checks its content and actions. It covers the
 * shop details, the image grids and reviews, the see-all list, the map, call, rate and review
 * buttons, the gallery, and the case where loading failed. openProfile logs in, builds
 * ChannelProfileActivity for a shop id into the profile field and waits until the title shows the
 * shop's name. text, visibility and click all read that field, so they need openProfile, or a
 * direct build as in the failing-load test, first. click returns the next started activity, or
 * null if the tap started none.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.localvocal.activity.ChannelProfileActivity;
import com.app.localvocal.activity.GalleryActivity;
import com.app.localvocal.activity.MapViewActivity;
import com.app.localvocal.activity.ReviewActivity;
import com.app.localvocal.activity.SeeAllReviewActivity;
import com.app.localvocal.network.HttpClient;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestSupport {
    private ChannelProfileActivity profile;

    /** Opens the profile as ChannelActivity and FeedFragment do, and waits for it to load. */
    private void openProfile(String shopId, String name) throws Exception {
        loggedIn();
        profile = Robolectric.buildActivity(ChannelProfileActivity.class, new Intent().putExtra("SHOPID", shopId)).setup().get();
        // The title changing to the shop's name is the sign the profile reply has been applied.
        waitFor(() -> text(R.id.textView_channel_shop_title).equals(name));
    }

    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return profile.findViewById(id).getVisibility();
    }

    private Intent click(int id) {
        profile.findViewById(id).performClick();
        return shadowOf(profile).getNextStartedActivity();
    }

    @Test
    public void profileShowsTheShopWithTwoOfItsReviewsAndSeeAll() throws Exception {
        // Three reviews are posted for shop 102 before the profile opens; their ratings 4, 5 and 3
        // average (4 + 5 + 3) / 3 = 4.0, the rating asserted below.
        for (String rating : new String[]{"4.0", "5.0", "3.0"}) {
            post("giveReview", "userID", loggedIn(), "shopID", "102", "rating", rating, "reviewText", "Fresh bread " + rating);
        }
        openProfile("102", "Fresh Crust Bakery");
        assertEquals("4.0", text(R.id.textView_rating));
        assertTrue(text(R.id.textView_channel_shop_short_location).length() > 0);
        assertTrue(text(R.id.textview_working_hours).length() > 0);
        assertTrue(text(R.id.textview_addresss).length() > 0);
        assertTrue(text(R.id.textview_what_we_sell).length() > 0);
        assertEquals("Fresh Crust Bakery", text(R.id.textView_custom_title));
        assertEquals(1, ((GridView) profile.findViewById(R.id.gridView_menu)).getAdapter().getCount());
        assertEquals(2, ((GridView) profile.findViewById(R.id.gridView_store_image)).getAdapter().getCount());
        // The profile lists 2 of the 3 reviews, and the see-all screen opened from the same intent
        // lists all 3.
        assertEquals(2, ((ListView) profile.findViewById(R.id.listview_review)).getAdapter().getCount());

        Intent seeAll = click(R.id.see_all_review);
        assertEquals(SeeAllReviewActivity.class.getName(), seeAll.getComponent().getClassName());
        SeeAllReviewActivity reviews = Robolectric.buildActivity(SeeAllReviewActivity.class, seeAll).setup().get();
        ListView all = reviews.findViewById(R.id.listview_review);
        assertEquals(3, all.getAdapter().getCount());
        View newest = all.getAdapter().getView(0, null, all);
        // The last review posted, rated 3.0, is in the first row, so the newest review comes
        // first; having just been posted, its age reads "a moment ago".
        assertEquals("Fresh bread 3.0", ((TextView) newest.findViewById(R.id.textView_review_description)).getText().toString());
        assertEquals("a moment ago", ((TextView) newest.findViewById(R.id.textView_time_ago)).getText().toString());
    }

    @Test
    public void shopWithoutImagesOrReviewsSaysSo() throws Exception {
        openProfile("103", "Circuit Point Electronics");
        assertEquals(View.VISIBLE, visibility(R.id.textView_no_menu_images));
        assertEquals(View.GONE, visibility(R.id.gridView_menu));
        assertEquals(View.VISIBLE, visibility(R.id.textView_no_store_image));
        assertEquals(View.GONE, visibility(R.id.gridView_store_image));
        // With no reviews the rating and the see-all link are hidden, and each empty grid is
        // swapped for its text.
        assertEquals(View.GONE, visibility(R.id.textView_rating));
        assertEquals(View.GONE, visibility(R.id.see_all_review));
    }

    @Test
    public void mapCallRateAndReviewButtonsOpenTheirScreens() throws Exception {
        openProfile("101", "Sharma General Store");
        Intent map = click(R.id.linearLayout_map);
        // The map intent carries the shop's coordinates as double extras, compared with a delta of
        // 0.
        assertEquals(19.1012, map.getDoubleExtra("Latitude", 0), 0);
        assertEquals(72.8461, map.getDoubleExtra("Longitude", 0), 0);
        MapViewActivity mapView = Robolectric.buildActivity(MapViewActivity.class, map).setup().get();
        assertEquals("Sharma General Store", ((TextView) mapView.findViewById(R.id.textView_custom_title)).getText().toString());
        // The map screen is built from the same intent and shows the address the profile showed.
        assertEquals(text(R.id.textview_addresss), ((TextView) mapView.findViewById(R.id.textView_address)).getText().toString());

        assertEquals("tel:02255500101", click(R.id.button_call).getDataString());
        // Both buttons open ReviewActivity for the same shop id.
        for (int button : new int[]{R.id.button_rate, R.id.button_review}) {
            Intent review = click(button);
            assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
            assertEquals("101", review.getStringExtra("SHOPID"));
        }
    }

    @Test
    public void mapAndCallDoNothingWhenTheProfileFailedToLoad() throws Exception {
        loggedIn();
        // The socket only borrows a free port and is closed at the end of the try, so the
        // profile's request is sent to a port with nothing listening.
        try (ServerSocket stopped = new ServerSocket(0)) {
            System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + stopped.getLocalPort());
        }
        profile = Robolectric.buildActivity(ChannelProfileActivity.class, new Intent().putExtra("SHOPID", "101")).setup().get();
        waitFor(() -> "Something went wrong...".equals(ShadowToast.getTextOfLatestToast()));
        // Running pending tasks after the toast lets the failure handling finish before the
        // buttons are tapped.
        idle();
        // A null result means the tap started no activity, because the profile holds no shop data.
        assertNull(click(R.id.linearLayout_map));
        assertNull(click(R.id.button_call));
    }

    @Test
    public void tappingAnImageOpensItsGridInTheGallery() throws Exception {
        openProfile("104", "Chai Corner Cafe");
        GridView menu = profile.findViewById(R.id.gridView_menu);
        // Tapping the second image (position 1) still sends all 3 of the grid's images to the
        // gallery.
        menu.performItemClick(null, 1, 1);
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getStringArrayListExtra("imagesArray").size());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, next).setup().get();
        ScrollGalleryView view = gallery.findViewById(R.id.scroll_gallery_view);
        // The thumbnail row is reached by child position inside ScrollGalleryView, so this lookup
        // depends on that view's internal layout.
        ViewGroup thumbnails = (ViewGroup) ((ViewGroup) view.getChildAt(1)).getChildAt(0);
        assertEquals(3, thumbnails.getChildCount());
        assertEquals(gallery.getResources().getInteger(R.integer.thumbnail_size), thumbnails.getChildAt(0).getLayoutParams().width);
    }
}

package com.app.localvocal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.app.localvocal.activity.DashboardUserActivity;
import com.app.localvocal.network.HttpClient;
import com.app.localvocal.pref.LocalvocalPref;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric against the backend stand-in, started once on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    private static BackendServer server;
    private static int users;

    @Before
    public void startBackend() {
        if (server == null) {
            server = BackendServer.start(0, "stubs/backend/shops.json");
        }
        System.setProperty(HttpClient.SERVER_PROPERTY, server.url());
        // The user has allowed location, so the home screen asks nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Posts a form to the stand-in, as the app does, and returns its reply. */
    protected static JSONObject post(String endpoint, String... keysAndValues) throws Exception {
        List<NameValuePair> pairs = new ArrayList<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            pairs.add(new BasicNameValuePair(keysAndValues[i], keysAndValues[i + 1]));
        }
        return new JSONObject(HttpClient.sendHttpPostRequest(server.url() + "/api/" + endpoint, pairs));
    }

    protected static String newPhoneNumber() {
        return String.format("98765%05d", ++users);
    }

    /** Logs a new user in and leaves the prefs as LoginActivity and EnterPinActivity do; returns the user id. */
    protected static String loggedIn() throws Exception {
        JSONObject reply = post("loginUser", "phoneNumber", newPhoneNumber());
        LocalvocalPref pref = LocalvocalPref.getInstance();
        pref.saveString(RuntimeEnvironment.getApplication(), "loginDetails", reply.toString());
        String userId = reply.getJSONObject("data").getString("userID");
        pref.saveString(RuntimeEnvironment.getApplication(), "USER_ID", userId);
        pref.saveString(RuntimeEnvironment.getApplication(), "positon_clicked", "1");
        return userId;
    }

    /** Follows the shop as a new user, and taps it on the home tab: the intent that opens its channel. */
    protected static Intent channelOf(String shopId) throws Exception {
        post("followShop", "userID", loggedIn(), "shopID", shopId);
        DashboardUserActivity dashboard = Robolectric.buildActivity(DashboardUserActivity.class).setup().get();
        ListView subscribed = dashboard.findViewById(R.id.listView_shop_subscribed_list);
        waitForRows(subscribed, 1);
        subscribed.performItemClick(null, 0, 0);
        return nextActivity(dashboard);
    }

    /** The post counter the stand-in keeps, read back from the shop's posts. */
    protected static int counter(String shopId, String postId, String name) throws Exception {
        JSONArray posts = post("getShopPosts", "shopID", shopId, "lastUpdated", "2020-01-01 00:00").getJSONArray("data");
        for (int i = 0; i < posts.length(); i++) {
            if (posts.getJSONObject(i).getJSONObject("post").getString("postID").equals(postId)) {
                return posts.getJSONObject(i).getJSONObject("post").getInt(name);
            }
        }
        throw new AssertionError("no post " + postId);
    }

    protected static void waitForCounter(String shopId, String postId, String name, int expected) {
        waitFor(() -> {
            try {
                return counter(shopId, postId, name) == expected;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Waits until the stand-in lists shopId as the only shop the user follows. */
    protected static void waitForFollowed(String userId, String shopId) {
        waitFor(() -> {
            try {
                JSONArray shops = post("getHomeDetails", "userID", userId, "latitude", "19.1", "longitude", "72.8", "lastUpdated", "2020-01-01 00:00")
                        .getJSONObject("data").getJSONArray("subscription");
                return shops.length() == 1 && shops.getJSONObject(0).getString("shopID").equals(shopId);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the replies arrive on background threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Intent nextActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void waitForRows(ListView listView, int count) {
        waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == count);
    }

    /** The message of the latest dialog once it is showing (alerts come after the progress dialog). */
    protected static String dialogMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}

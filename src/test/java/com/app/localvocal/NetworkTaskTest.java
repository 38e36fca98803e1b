/*
 * Runs NetworkTask against a local echo server so each request style can be checked from the
 * reply. startEcho starts the server, points HttpClient at it through a system property and builds
 * an activity for the tasks, before every test; stopEcho shuts it down after. The URLs passed to
 * the tasks name other hosts, yet the assertions expect the echo's replies. Plain listeners write
 * the result into reply, and await clears it, runs a task and polls until the listener has filled
 * it.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.localvocal.activity.LoginActivity;
import com.app.localvocal.network.AndroidMultiPartEntity;
import com.app.localvocal.network.HttpClient;
import com.app.localvocal.network.NetworkTask;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NetworkTaskTest extends AppTestSupport {
    private HttpServer echo;
    private Activity activity;
    /**
     * Slot 0 holds the last result and slot 1 its action name; the listener writes both and await
     * reads slot 0.
     */
    private final String[] reply = new String[2];

    /** A server that answers each request with its method, content type and body ("" for /empty). */
    @Before
    public void startEcho() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the server address.
        echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = exchange.getRequestURI().getPath().equals("/empty") ? new byte[0]
                    : (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body).getBytes(StandardCharsets.UTF_8);
            // With HttpServer a length of -1 sends no body, used for /empty; a length of 0 would
            // mean a chunked body instead.
            exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        echo.start();
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + echo.getAddress().getPort());
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void stopEcho() {
        echo.stop(0);
    }

    private String await(NetworkTask task) {
        // Cleared first so the wait below ends on this task's reply and not on a value left by an
        // earlier call.
        reply[0] = null;
        task.execute();
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /**
     * The action is stored before the result because await polls the result; once it is non-null,
     * the action for the same reply is already in place.
     */
    private final NetworkTask.RequestCompleteListener listener = (result, action, dialog) -> {
        reply[1] = action;
        reply[0] = result;
    };

    @Test
    public void eachRequestTypeSendsItsRequestAndHandsOnTheReply() throws Exception {
        // The form value shows the encoding: "chai & bun" is sent as chai+%26+bun, a space
        // becoming + and & becoming %26.
        java.util.List<NameValuePair> form = Arrays.asList(new BasicNameValuePair("userID", "7"), new BasicNameValuePair("queryText", "chai & bun"));
        assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8\nuserID=7&queryText=chai+%26+bun",
                await(new NetworkTask(activity, form, listener, "form", "Please wait...", 100, "http://backend.example/api/x", false)));
        assertEquals("form", reply[1]);

        AndroidMultiPartEntity entity = new AndroidMultiPartEntity();
        entity.addPart("caption", new StringBody("shop front"));
        // This constructor, with the entity and the trailing 0, sends a multipart body whose
        // boundary is chosen at send time, so only the prefix and the part name and text are
        // checked.
        String multipart = await(new NetworkTask(activity, entity, listener, "multipart", "Uploading", 101, "http://backend.example/api/upload", false, 0));
        assertTrue(multipart.startsWith("POST multipart/form-data; boundary="));
        assertTrue(multipart.contains("name=\"caption\"") && multipart.contains("shop front"));

        // With no form or JSON the task sends a GET; the echo has no Content-Type to report, and
        // getFirst returns null, which prints as "null" followed by an empty body.
        assertEquals("GET null\n", await(new NetworkTask(activity, null, listener, "get", "Please wait...", 102, "https://shops-backend.example/api/x?id=1")));

        JSONArray array = new JSONArray().put("a").put(2);
        // A JSONArray in its own constructor slot goes out as application/json with the array's
        // compact text.
        assertEquals("POST application/json; charset=UTF-8\n[\"a\",2]",
                await(new NetworkTask(activity, null, array, listener, "json", "Please wait...", 103, "http://backend.example/api/x")));

        int[] position = new int[1];
        // Row 4 is passed in and the listener stores row + 100, so seeing 104 proves the row
        // number came back unchanged with the reply.
        new NetworkTask(activity, form, (result, action, row, dialog) -> position[0] = row + 100, "follow", 4, true,
                "Please wait...", 100, "http://backend.example/api/x", false).execute();
        waitFor(() -> position[0] == 104);
    }

    @Test
    public void aFailingPositionListenerIsNotFollowedByACallToAMissingListener() {
        boolean[] called = new boolean[1];
        // The listener records that it ran and then throws; the test waits only until the call is
        // seen.
        new NetworkTask(activity, Arrays.<NameValuePair>asList(new BasicNameValuePair("shopID", "101")), (result, action, row, dialog) -> {
            called[0] = true;
            throw new IllegalStateException("row " + row + " is gone");
        }, "follow", 4, true, "Please wait...", 100, "http://backend.example/api/x", false).execute();
        waitFor(() -> called[0]);
    }

    @Test
    public void emptyReplyShowsToastAndStillReachesTheListener() {
        // The empty reply must still reach the listener as an empty string, with the generic toast
        // shown as well.
        assertEquals("", await(new NetworkTask(activity, null, listener, "get", "Please wait...", 102, "http://backend.example/empty")));
        assertEquals("Something went wrong...", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Submits numbers on the login screen and checks the outcome: a valid new number stores the login
 * reply and opens the PIN screen, a blank or short number gets a field error with no navigation,
 * and a number the server refuses gets its error in a dialog.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.app.localvocal.activity.EnterPinActivity;
import com.app.localvocal.activity.LoginActivity;
import com.app.localvocal.pref.LocalvocalPref;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestSupport {

    /**
     * Builds a fresh LoginActivity for each call, types the number and taps login; the activity is
     * returned so callers can read its views, preferences and started activities.
     */
    private LoginActivity submit(String number) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_mobile)).setText(number);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    @Test
    public void validNumberLogsInAndOpensPinScreen() throws Exception {
        LoginActivity login = submit(newPhoneNumber());
        Intent next = nextActivity(login);
        assertEquals(EnterPinActivity.class.getName(), next.getComponent().getClassName());
        // The whole login reply is kept as JSON under loginDetails; its data must hold a
        // four-digit verificationPin and the same userID that is saved separately under USER_ID.
        JSONObject stored = new JSONObject(LocalvocalPref.getInstance().getString(login, "loginDetails", ""));
        assertTrue(stored.getJSONObject("data").getString("verificationPin").matches("[0-9]{4}"));
        assertEquals(stored.getJSONObject("data").getString("userID"), LocalvocalPref.getInstance().getString(login, "USER_ID", ""));
    }

    @Test
    public void emptyOrShortNumberShowsErrorAndSendsNothing() {
        // Both the blank entry and a five-digit number must fail the same local check with the
        // same message.
        for (String number : new String[]{"", "98765"}) {
            LoginActivity login = submit(number);
            TextInputLayout layout = login.findViewById(R.id.textInputLayout_mobile);
            assertEquals("Please enter a valid mobile number", layout.getError().toString());
            // Running pending tasks first means any activity the click might have started is
            // recorded before asserting that none was.
            idle();
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }

    @Test
    public void refusedLoginShowsServerError() {
        // Ten letters gets past the screen to the server, whose refusal must appear as a dialog
        // and not as a field error.
        LoginActivity login = submit("abcdefghij");
        assertTrue(dialogMessage().startsWith("Invalid phone number"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

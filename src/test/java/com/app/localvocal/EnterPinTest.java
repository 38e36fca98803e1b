/*
 * Tests the pin screen for a new user whose verification pin is read from the saved login reply.
 * Typing the matching pin starts the dashboard and sets positon_clicked to 1. An empty check or a
 * wrong pin shows its alert and starts nothing. Resend disables its link until the server replies,
 * then toasts a message starting with "PIN sent".
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.localvocal.activity.DashboardUserActivity;
import com.app.localvocal.activity.EnterPinActivity;
import com.app.localvocal.pref.LocalvocalPref;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EnterPinTest extends AppTestSupport {
    private EnterPinActivity enterPin;
    private String pin;

    @Before
    public void openPinScreen() throws Exception {
        loggedIn();
        enterPin = Robolectric.buildActivity(EnterPinActivity.class).setup().get();
        // loggedIn left this at 1, so it is reset to 0; a later 1 then proves the pin screen wrote
        // it.
        LocalvocalPref.getInstance().saveString(enterPin, "positon_clicked", "0");
        // The pin comes from the same login reply the screen reads, so no fixed pin is assumed.
        pin = new JSONObject(LocalvocalPref.getInstance().getString(enterPin, "loginDetails", ""))
                .getJSONObject("data").getString("verificationPin");
    }

    @Test
    public void fourthDigitOfMatchingPinOpensDashboard() {
        ((EditText) enterPin.findViewById(R.id.editText_pin)).setText(pin);
        // No button is pressed: filling in the fourth digit alone triggers the check.
        Intent next = shadowOf(enterPin).getNextStartedActivity();
        assertEquals(DashboardUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", LocalvocalPref.getInstance().getString(enterPin, "positon_clicked", "0"));
    }

    @Test
    public void emptyOrWrongPinShowsAlert() {
        enterPin.findViewById(R.id.button_check_pin).performClick();
        assertEquals("Please enter pin", dialogMessage());
        // 1111 if the issued pin is 0000, otherwise 0000, so the typed pin always differs.
        String wrong = pin.equals("0000") ? "1111" : "0000";
        ((EditText) enterPin.findViewById(R.id.editText_pin)).setText(wrong);
        // The wrong pin is checked on entry, just like the right one, and its alert replaces the
        // earlier one as the latest dialog.
        assertEquals("Verification pin does not match with entered pin!", dialogMessage());
        assertNull(shadowOf(enterPin).getNextStartedActivity());
    }

    @Test
    public void resendPinShowsServerMessageAndDisablesLinkWhileWaiting() {
        TextView resend = enterPin.findViewById(R.id.textView_resendPin);
        resend.performClick();
        assertFalse(resend.isEnabled());
        // waitFor drains the main looper until the reply re-enables the link; only then is the
        // toast expected.
        waitFor(resend::isEnabled);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("PIN sent"));
    }
}

/*
 * Checks where SplashScreen goes once its delay has run and how it sets the last_updated
 * preference. startSplash builds the splash, advances the main looper by three seconds so delayed
 * work can run, and returns the Intent the splash started. Each test stores preferences first and
 * reads them back afterwards.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.localvocal.activity.DashboardUserActivity;
import com.app.localvocal.activity.LoginActivity;
import com.app.localvocal.activity.SplashScreen;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.pref.LocalvocalPref;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestSupport {

    private Intent startSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Runs main-thread work due within the next three seconds. Without this,
        // getNextStartedActivity would find no started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensLoginWhenLoggedOut() {
        // Also checks that the app singleton has its bold typeface ready once an activity has been
        // created.
        assertNotNull(LocalvocalApp.getInstance().getTypefaceBold());
        Intent next = startSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // When logged out, last_updated must end up equal to the stored current_date.
        String now = LocalvocalPref.getInstance().getString(RuntimeEnvironment.getApplication(), "current_date", "");
        assertEquals(now, LocalvocalPref.getInstance().getString(RuntimeEnvironment.getApplication(), "last_updated", ""));
    }

    @Test
    public void splashOpensDashboardWhenLoggedInAndMovesLastUpdatedOn() {
        LocalvocalPref pref = LocalvocalPref.getInstance();
        // This test treats positon_clicked set to 1 as the logged-in state.
        pref.saveString(RuntimeEnvironment.getApplication(), "positon_clicked", "1");
        pref.saveString(RuntimeEnvironment.getApplication(), "last_updated", "2020-01-01 00:00");
        pref.saveString(RuntimeEnvironment.getApplication(), "current_date", "2024-05-05 10:00");
        Intent next = startSplash();
        assertEquals(DashboardUserActivity.class.getName(), next.getComponent().getClassName());
        // The older last_updated must have been replaced by the current_date saved above.
        assertEquals("2024-05-05 10:00", pref.getString(RuntimeEnvironment.getApplication(), "last_updated", ""));
    }
}

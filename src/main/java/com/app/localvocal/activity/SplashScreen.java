/*
 * Shows a splash layout, updates two date stamps in preferences, then after three seconds opens
 * either the login screen or the user dashboard and finishes itself. The choice rests on a flag
 * stored in preferences, read once before the delay starts. Any exception during setup is caught
 * and printed, and in that case no delayed switch is scheduled.
 */
package com.app.localvocal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.app.localvocal.R;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.pref.LocalvocalPref;

import java.util.Date;

public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        try {

            // The flag lives under the key "positon_clicked"; its default "0" sends the user to
            // login, and any other stored value sends them to the dashboard.
            final String isLoggedIn = LocalvocalPref.getInstance().getString(this, "positon_clicked", "0");
            //holds the last updated value
            String lastUpdated = LocalvocalPref.getInstance().getString(this, "last_updated", "");
            final String current_date = LocalvocalApp.getInstance().dateFormatAMPM.format(new Date());
            // On the first launch last_updated is empty and takes the current time; later it takes
            // the "current_date" saved by the previous launch. For launches at 10:00 AM and then
            // 3:00 PM, the second launch stores last_updated as 10:00 AM and current_date as 3:00
            // PM, so last_updated holds the time of the previous launch.
            if (lastUpdated.equals(""))
                lastUpdated = current_date;
            else
                lastUpdated = LocalvocalPref.getInstance().getString(this, "current_date", current_date);
            Log.e("lastUpdated", ":" + lastUpdated);
            LocalvocalPref.getInstance().saveString(this, "last_updated", lastUpdated);
            LocalvocalPref.getInstance().saveString(this, "current_date", current_date);
            //setting the delay
            Handler handler = new Handler();
            // The runnable runs on this thread's looper after 3000 ms, and isLoggedIn is final so
            // the anonymous class can capture it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isLoggedIn.equals("0"))
                        switchToLogin();     //means not logged in
                    else
                        switchToUserDashboard(); //user is logged in
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method switching to the login screen
     */
    private void switchToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return here.
        finish();
    }

    private void switchToUserDashboard() {
        Intent intent = new Intent();
        intent.setClass(this, DashboardUserActivity.class);
        startActivity(intent);
        finish();
    }
}

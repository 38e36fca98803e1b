/*
 * Wraps the private SharedPreferences file localvocal_pref behind a lazily created singleton, and
 * looks the file up again from the given Context on each call. Writes use apply(), so they are
 * queued to disk while later reads in the process see the new value at once.
 */
package com.app.localvocal.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single access point to the app's shared preferences.
 */
public class LocalvocalPref {

    private static final String PREF_NAME = "localvocal_pref";
    private static LocalvocalPref instance;

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized LocalvocalPref getInstance() {
        if (instance == null) {
            instance = new LocalvocalPref();
        }
        return instance;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public void saveString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Doubles are kept as their raw long bits, so no precision is lost.
     */
    public double getDouble(Context context, String key, double defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        // Without this check a missing key would decode the fallback long 0 to 0.0 and not return
        // defaultValue.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        return Double.longBitsToDouble(preferences.getLong(key, 0));
    }

    public void saveDouble(Context context, String key, double value) {
        getPreferences(context).edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }
}

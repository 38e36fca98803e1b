package com.app.localvocal.util;

import android.content.Context;

import com.app.localvocal.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Describes a past date relative to now: "N minutes ago" within the last hour, the today string
 * for earlier today, the yesterday string, and the no_change_in_date string for anything older.
 */
public class TimeAgo {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;

    private final Context context;

    public TimeAgo(Context context) {
        this.context = context;
    }

    public String timeAgo(Date date) {
        long diff = Math.max(0, System.currentTimeMillis() - date.getTime());
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        long today = startOfToday.getTimeInMillis();

        if (diff < MINUTE) {
            return "a moment ago";
        } else if (diff < HOUR) {
            return plural(diff / MINUTE, "minute") + " ago";
        } else if (date.getTime() >= today) {
            return context.getString(R.string.today);
        } else if (date.getTime() >= today - 24 * HOUR) {
            return context.getString(R.string.yesterday);
        }
        return context.getString(R.string.no_change_in_date);
    }

    private static String plural(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s");
    }
}

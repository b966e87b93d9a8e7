package com.lantator.memorygameprincess.Helpers;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringExtension {

    /**
     * The time since a date as the server sends it ("yyyy-MM-dd HH:mm:ss"), e.g. "5 minutes ago".
     * A date in another form is returned as it is.
     */
    public static String timeAgo(String date) {
        try {
            long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}

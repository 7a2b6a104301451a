package com.zenvalix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The moment's local date, e.g. "2024-03-05" (BookmarkSync keys one history record per page
     * per day with it).
     */
    public static String formatMillis(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /**
     * A duration in milliseconds as minutes and seconds, e.g. 83000 gives "01:23"; with an hour or
     * more, hours come first ("1:02:03").
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}

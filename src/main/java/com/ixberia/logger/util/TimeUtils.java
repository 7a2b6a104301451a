package com.ixberia.logger.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Formats a time in milliseconds with the given SimpleDateFormat pattern in the default time
     * zone.
     */
    public static String format(long time, String pattern) {
        // Uses a new formatter per call because SimpleDateFormat is not thread-safe. An invalid
        // pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}

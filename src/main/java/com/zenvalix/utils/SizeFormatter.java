package com.zenvalix.utils;

import java.util.Locale;

/**
 * A byte count in gigabytes (1024^3 bytes) with two decimals, e.g. 1610612736 gives "1.50"; the
 * caller adds the unit.
 */
public class SizeFormatter {

    public static String format(long size) {
        return String.format(Locale.US, "%.2f", size / (1024f * 1024f * 1024f));
    }
}

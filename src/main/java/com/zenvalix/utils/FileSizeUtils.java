package com.zenvalix.utils;

import java.util.Locale;

public class FileSizeUtils {

    /**
     * The size in megabytes (1024 * 1024 bytes) with one decimal, e.g. 1572864 gives "1.5".
     */
    public static String toMegabytes(long size) {
        return String.format(Locale.US, "%.1f", size / (1024f * 1024f));
    }
}

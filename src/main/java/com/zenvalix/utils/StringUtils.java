package com.zenvalix.utils;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern IP_ADDRESS = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)"
                    + "(:\\d{1,5})?([/?#].*)?");

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True for null, "" or text made only of whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * True when the text is not empty and every character is a digit 0-9.
     */
    public static boolean isDigits(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * True for a dotted IPv4 address, optionally followed by a port and a path, query or
     * fragment, e.g. "192.168.1.1:8080/index.html".
     */
    public static boolean isIpAddress(String str) {
        return str != null && IP_ADDRESS.matcher(str.trim()).matches();
    }

    /**
     * The host part of a url given without its scheme: everything before the first "/", "?" or
     * "#", without a port. Never null.
     */
    public static String extractHost(String url) {
        if (url == null) {
            return "";
        }
        String host = url;
        for (char c : new char[]{'/', '?', '#'}) {
            int index = host.indexOf(c);
            if (index >= 0) {
                host = host.substring(0, index);
            }
        }
        int port = host.indexOf(':');
        if (port >= 0) {
            host = host.substring(0, port);
        }
        return host;
    }

    /**
     * A form of the url for comparing sites: trimmed, lower case, without the http/https scheme,
     * a leading "www." and trailing "/". Never null.
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        String result = url.trim().toLowerCase();
        if (result.startsWith("http://")) {
            result = result.substring("http://".length());
        } else if (result.startsWith("https://")) {
            result = result.substring("https://".length());
        }
        if (result.startsWith("www.")) {
            result = result.substring("www.".length());
        }
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * The trimmed url with "http://" put in front when it has no scheme; empty text stays empty.
     */
    public static String formatUrl(String url) {
        if (isBlank(url)) {
            return "";
        }
        String result = url.trim();
        if (!result.contains("://")) {
            result = "http://" + result;
        }
        return result;
    }

    /**
     * The value's text parsed as an int after trimming; null or text that is not a number gives
     * 0.
     */
    public static int toInt(Object value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The text parsed as a long after trimming; null or text that is not a number gives 0.
     */
    public static long toLong(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * The text parsed as a float after trimming; null or text that is not a number gives 0.
     */
    public static Float toFloat(String value) {
        if (value == null) {
            return 0f;
        }
        try {
            return Float.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * A version as one comparable int made of its digits, e.g. "35" gives 35 and "1.2.3" gives
     * 123; a version without digits gives 0.
     */
    public static int toVersionCode(String version) {
        if (version == null) {
            return 0;
        }
        String digits = version.replaceAll("[^0-9]", "");
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The time in milliseconds of the text read with the format; text the format cannot read
     * gives 0.
     */
    public static long parseDate(String date, SimpleDateFormat format) {
        try {
            return format.parse(date).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }
}

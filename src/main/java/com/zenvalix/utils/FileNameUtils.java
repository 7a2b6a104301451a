package com.zenvalix.utils;

public class FileNameUtils {

    /**
     * The last path segment of a URL, without its query or fragment; "" when the URL ends in '/'.
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}

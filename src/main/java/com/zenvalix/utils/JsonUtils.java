package com.zenvalix.utils;

import org.json.JSONObject;

/**
 * Reads one field of a JSONObject without throwing: a missing or null field gives "" for
 * strings and 0 for numbers, and numbers sent as strings are parsed.
 */
public class JsonUtils {

    public static String getString(JSONObject json, String key) {
        if (json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        return json.optInt(key, 0);
    }

    public static long getLong(JSONObject json, String key) {
        return json.optLong(key, 0L);
    }
}

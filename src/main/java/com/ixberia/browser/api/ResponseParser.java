/*
 * Turns server response text into JSON and enforces the response envelope. The envelope has a
 * "status" field that must be "0", an optional "message" used as error text, and an optional
 * "data" payload that may be an object or an array. Every method taking text goes through
 * parseJson, and every status test goes through checkStatus; the other methods combine the two
 * with payload extraction. Failures are raised as checked exceptions passed through sneakyThrow,
 * so callers that declare no throws clause still receive them.
 */
package com.ixberia.browser.api;

import com.zenvalix.utils.JsonUtils;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.log.LogUtils;

import app.user.AccountManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResponseParser {
    /**
     * Returns the whole parsed envelope only after its status has passed checkStatus.
     */
    public static Object parseChecked(String data) {
        JSONObject jsonObject = parseJson(data);
        checkStatusAndReturn(jsonObject);
        return jsonObject;
    }

    /**
     * Checks status before touching data, then returns the object or array held in "data". It
     * returns null when "data" is absent, is empty text or is a scalar; for example
     * {"status":"0","data":[1]} yields the array [1].
     */
    public static Object extractCheckedData(JSONObject root) throws JSONException {
        checkStatusAndReturn(root);
        if (root.has("data")) {
            String dataText = root.getString("data");
            // The value is read as text and re-tokenized only to learn its kind; empty text is
            // mapped to null before tokenizing.
            Object dataTokener = dataText.isEmpty() ? null : new JSONTokener(dataText).nextValue();
            if (dataTokener instanceof JSONObject) {
                return root.getJSONObject("data");
            } else if (dataTokener instanceof JSONArray) {
                return root.getJSONArray("data");
            }
        }
        return null;
    }

    public static Object parseAndExtract(String data) throws JSONException {
        JSONObject jsonObject = parseJson(data);
        return extractData(jsonObject);
    }

    public static Object parseCheckedData(String data) throws JSONException {
        JSONObject jsonObject = parseJson(data);
        return extractCheckedData(jsonObject);
    }

    /**
     * Unlike extractCheckedData, status is checked only when "data" is absent, and then the whole
     * root is returned. When "data" is present the status is not looked at.
     */
    public static Object extractData(JSONObject root) throws JSONException {
        if (root.has("data")) {
            String dataText = root.getString("data");
            Object dataTokener = dataText.isEmpty() ? null : new JSONTokener(dataText).nextValue();
            if (dataTokener instanceof JSONObject) {
                return root.getJSONObject("data");
            } else if (dataTokener instanceof JSONArray) {
                return root.getJSONArray("data");
            }
        } else {
            checkStatusAndReturn(root);
            return root;
        }
        return null;
    }


    /**
     * Logs the raw text, then parses it; invalid JSON becomes a generic exception thrown without a
     * throws clause.
     */
    public static JSONObject parseJson(String data) {
        try {
            LogUtils.log("getJSONObject",data);
            return new JSONObject(data);
        } catch (JSONException e) {
            throw sneakyThrow(new Exception("数据异常"));
        }
    }

    /**
     * Returns true or throws; it never returns false.
     */
    public static boolean checkStatus(JSONObject root) {
        try {
            // A null envelope or one without "status" fails before any status comparison.
            if (root == null || !root.has("status")) {
                throw new Exception("服务器返回数据异常！");
            } else if (!"0".equalsIgnoreCase(root.getString("status"))) {
                if (root.has("message")) {
                    // A message containing the token-expiry phrase logs the account out before
                    // throwing, so the caller gets both the logout and the error.
                    if (root.getString("message").contains("token失效")) {
                        AccountManager.logout();
                        throw new Exception("当前账户token失效,请重新登录");
                    } else if (!StringUtils.isEmpty(JsonUtils.getString(root, "message"))) {
                        throw new Exception(JsonUtils.getString(root, "message"));
                    } else {
                        throw new Exception("数据异常");
                    }
                } else {
                    throw new Exception("数据异常");
                }
            }
            return true;
        } catch (Throwable t) {
            // Everything thrown above, including a JSONException from getString, propagates with
            // its type unchanged.
            throw sneakyThrow(t);
        }
    }

    public static Object checkStatusAndReturn(JSONObject root) {
        checkStatus(root);
        return root;
    }

    /**
     * Parse errors and rejected statuses propagate as exceptions, so callers must catch them
     * rather than test the result.
     */
    public static boolean isStatusOk(String data) {
        JSONObject root = parseJson(data);
        return checkStatus(root);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so the cast is unchecked and the
        // original exception object is thrown. The RuntimeException return type lets callers write
        // throw sneakyThrow(...), so the compiler sees the path end.
        throw (T) thrown;
    }
}

/*
 * Sends the text as a one-element JSON array to the server's page translation and takes the first
 * element of the checked data as the answer. Every failure path returns "" instead of throwing.
 */
package com.prideren.Helps.locale;

import android.text.TextUtils;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ResponseParser;

import org.json.JSONArray;

import app.api.ApiClient;
import okhttp3.Response;

/**
 * Translation without the Google client: asks the app server's page translation
 * (/translate/getPageTrans) for the one text. Returns "" when nothing could be translated.
 */
public class OfflineTranslator {

    public static String translate(String query, String from, String to) {
        // Without text or a target language, no request is made.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(to)) {
            return "";
        }
        try {
            JSONArray values = new JSONArray();
            // Example: the query hello is sent as ["hello"].
            values.put(query);
            Response response = HttpClient.execute(ApiClient.translatePage(to, values.toString()));
            if (response == null || !response.isSuccessful()) {
                return "";
            }
            Object data = ResponseParser.parseCheckedData(response.body().string());
            if (data instanceof JSONArray) {
                // Data that is not an array, or an array without a first element, yields "".
                return ((JSONArray) data).optString(0, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

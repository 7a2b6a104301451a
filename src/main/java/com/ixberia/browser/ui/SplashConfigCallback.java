/*
 * OkHttp callback that, on a successful response whose checked data parses to JSON, caches that
 * JSON under its URL key with the current time, resets that key's indices and posts an event
 * carrying the URL. Network failures are ignored, and any exception stops the remaining steps and
 * is only printed.
 */
package com.ixberia.browser.ui;

import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.EventCodes;
import com.zenvalix.broadcast.EventMessage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

final class SplashConfigCallback implements Callback {
    final String url;

    SplashConfigCallback(String url) {
        this.url = url;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response != null && response.isSuccessful()) {
                // The parsed result is cast to JSONObject, so any other type throws and ends in
                // the catch.
                JSONObject result = (JSONObject) ResponseParser.parseCheckedData(response.body().string());
                if (result != null) {
                    // Cache the fetched data with its timestamp, then notify subscribers
                    Splash.saveAdData(this.url, result.toString());
                    // The time is stored as a string of epoch milliseconds.
                    Splash.saveAdTime(this.url, "" + System.currentTimeMillis());

                    Splash.resetAdIndices(this.url);
                    // Posted last, so subscribers see the newly saved data and reset indices.
                    EventBus.getDefault().post(new EventMessage(EventCodes.AD_DATA_UPDATED, this.url));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }
}

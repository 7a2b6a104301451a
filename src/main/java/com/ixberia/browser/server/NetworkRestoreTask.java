/*
 * Background job run on reconnect while logged in. It sends a token login request and, on a
 * successful response, stores the parsed data as JSON text under the "auth" setting. A null or
 * unsuccessful response leaves the setting unchanged, and any exception is only printed.
 */
package com.ixberia.browser.server;

import app.user.AccountManager;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;

import okhttp3.Response;

import org.json.JSONObject;

class NetworkRestoreTask implements Runnable {
    final ConnectionChangeReceiver receiver;

    NetworkRestoreTask(ConnectionChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            Response response = HttpClient.execute(ApiRequests.buildTokenLoginRequest());
            // The session's profile is saved as at login; a refused token (401) is handled by
            // RequestInterceptor.
            if (response != null) {
                try {
                    if (response.isSuccessful()) {
                        AccountManager.saveSetting("auth", ((JSONObject) ResponseParser.parseCheckedData(response.body().string())).toString());
                    }
                } finally {
                    // Closing in finally releases the response even when reading or parsing the
                    // body throws.
                    response.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

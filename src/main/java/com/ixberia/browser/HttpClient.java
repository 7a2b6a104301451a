package com.ixberia.browser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ws.WebSocketCall;

/**
 * The app's one HTTP client: every request goes through RequestInterceptor, which adds the
 * device and session parameters.
 */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();

    /**
     * Built once and shared by every call: connect gives up after 15 seconds, a read after 30.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new RequestInterceptor())
            .build();

    public static HttpClient getInstance() {
        return instance;
    }

    public Call newCall(Request request) {
        return client.newCall(request);
    }

    /**
     * A websocket call to the url (a GET that asks for the upgrade); nothing is sent until enqueue.
     */
    public WebSocketCall newSocketCall(String url) {
        // The same client and interceptor serve the socket handshake.
        return WebSocketCall.create(client, new Request.Builder().url(url).get().build());
    }

    /**
     * Sends the request and waits for its answer; null when it could not be sent or read.
     */
    public static Response execute(Request request) {
        try {
            // The caller must close the returned response to free its connection.
            return instance.client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed send or read becomes null, so callers check for null instead of catching.
            return null;
        }
    }

    /**
     * GETs the url; null when it could not be fetched.
     */
    public static Response request(String url) {
        return execute(new Request.Builder().url(url).get().build());
    }
}

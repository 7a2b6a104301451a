/*
 * Builds one GET request per call, runs it synchronously on OkHttp and turns the JSON answer into
 * a TranslationResult. The builder only chooses how much is logged. A Translate instance keeps a
 * single OkHttpClient, which prepare creates lazily and translate reuses. Network and parse
 * failures both leave translate as IOException, and the response is closed on every path.
 */
package com.prideren.Helps.Translate.google_translate;

import android.text.TextUtils;

import com.ixberia.base.AppConfig;
import com.ixberia.logger.ILog;
import com.prideren.Helps.Translate.google_translate.model.TranslationResult;

import org.json.JSONArray;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of a Google-style translate endpoint (translate_a/single) on the server of
 * AppConfig.getBaseUrl(). Blocking: call it off the main thread.
 * prepare() builds the HTTP client on first use; translate() sends one text and joins the
 * translated sentences of the answer.
 */
public class Translate {

    public enum LogLevel {
        NONE, BASIC, HEADERS, BODY
    }

    public static class TranslateBuilder {
        /**
         * NONE by default, so nothing is logged unless a level is set.
         */
        private LogLevel logLevel = LogLevel.NONE;

        public TranslateBuilder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Translate build() {
            return new Translate(logLevel);
        }
    }

    private final LogLevel logLevel;
    private OkHttpClient client;

    private Translate(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void prepare() {
        // Created once and reused, with a 10-second connect timeout and a 20-second read timeout.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * An empty source code lets the service detect the language.
     */
    public TranslationResult translate(String text, String from, String to) throws IOException {
        prepare();
        // Only the text is URL-encoded, as UTF-8 with spaces turned into '+': "hello world"
        // becomes q=hello+world. An empty from becomes sl=auto, while to is inserted unchanged.
        String url = AppConfig.getBaseUrl() + "/translate_a/single?client=gtx&dt=t"
                + "&sl=" + (TextUtils.isEmpty(from) ? "auto" : from)
                + "&tl=" + to
                + "&q=" + URLEncoder.encode(text, "UTF-8");
        // BASIC and HEADERS both log only the request line; BODY also logs the answer below.
        if (logLevel != LogLevel.NONE) {
            ILog.i("Translate --> GET " + url);
        }
        Response response = client.newCall(new Request.Builder().url(url).get().build()).execute();
        try {
            // The body is read before the status check, so a BODY log shows error answers too.
            String body = response.body().string();
            if (logLevel == LogLevel.BODY) {
                ILog.i("Translate <-- " + response.code() + " " + body);
            }
            if (!response.isSuccessful()) {
                throw new IOException("translate failed: HTTP " + response.code());
            }
            // The answer is [[[translated, original, ...], ...], null, sourceLanguage, ...].
            JSONArray root = new JSONArray(body);
            // Example: [[["Hola ","Hello "],["mundo","world"]],null,"en"] yields the text "Hola
            // mundo" and the source "en".
            JSONArray sentences = root.optJSONArray(0);
            StringBuilder sb = new StringBuilder();
            if (sentences != null) {
                for (int i = 0; i < sentences.length(); i++) {
                    JSONArray sentence = sentences.optJSONArray(i);
                    // Sentence entries that are not arrays, or that hold null at index 0, are
                    // skipped.
                    if (sentence != null && !sentence.isNull(0)) {
                        sb.append(sentence.optString(0));
                    }
                }
            }
            // When the answer has no third element, the given from is reported as the source
            // language.
            return new TranslationResult(sb.toString(), root.optString(2, from));
        } catch (org.json.JSONException e) {
            // Wrapped so that callers handle a single exception type for both transport and format
            // errors.
            throw new IOException("translate answer unreadable", e);
        } finally {
            response.close();
        }
    }
}

package com.garralia.webview;

import android.os.AsyncTask;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Loads the given HTML as a page: it is transformed without its script blocks, its entities
 * decoded, and loaded with the source URL as its base.
 */
class ViewSourceTask extends AsyncTask<String, Void, String> {
    final EotuWebView webView;

    ViewSourceTask(EotuWebView webView) {
        this.webView = webView;
    }

    @Override
    protected String doInBackground(String... params) {
        String unencodedHtml = params[0];
        // The second pattern also removes script tags that have attributes, which the first one
        // misses.
        return StringEscapeUtils.unescapeHtml(unencodedHtml).replaceAll("(?is)<script>.*?</script>", "").replaceAll("(?is)<script.*?</script>", "");
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        webView.webView.loadDataWithBaseURL(webView.webView.getSourceUrl(), result, "text/html", "utf-8", webView.webView.getSourceUrl());
    }
}

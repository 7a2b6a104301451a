/*
 * Tears down the wrapped web view in two steps: onStart pauses it, marks it loading and replaces
 * its content, and onNext destroys it and requests garbage collection. Errors and completion are
 * ignored.
 */
package com.garralia.webview;

import rx.Subscriber;

class WebViewResetSubscriber extends Subscriber<String>
{
    final EotuWebView webView;

    WebViewResetSubscriber(EotuWebView eotuWebView)
    {
        this.webView = eotuWebView;
    }

    @Override
    public void onError(Throwable e)
    {
    }

    @Override
    public void onCompleted()
    {
    }

    @Override
    public void onNext(String result)
    {
        webView.webView.destroy();
        System.gc();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        webView.webView.doOnPause2();
        webView.webView.setLoading(true);
        webView.webView.loadData("about:blank", "text/html", "utf-8");
    }
}

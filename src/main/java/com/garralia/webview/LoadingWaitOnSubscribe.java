/*
 * Blocks the subscribing thread, polling every 300 ms, until the wrapped web view stops loading,
 * then emits one empty string and completes. The loop body runs before the first check, so even an
 * idle view costs one wait.
 */
package com.garralia.webview;

import rx.Observable;
import rx.Subscriber;

class LoadingWaitOnSubscribe implements Observable.OnSubscribe<String>
{
    final EotuWebView webView;

    LoadingWaitOnSubscribe(EotuWebView eotuWebView)
    {
        this.webView = eotuWebView;
    }

    @Override
    public void call(Subscriber<? super String> subscriber)
    {
        subscriber.onStart();
        do
        {
            try
            {
                Thread.sleep(300L);
            }
            catch(Exception ignored)
            {
            }
        }
        while(webView.webView.isLoading());

        subscriber.onNext("");
        subscriber.onCompleted();
    }
}

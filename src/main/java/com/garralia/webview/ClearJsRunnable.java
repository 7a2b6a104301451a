/*
 * Runs a script in the handler's web view that sets the page's global $ to an empty object.
 */
package com.garralia.webview;

class ClearJsRunnable implements Runnable
{
    final WebViewMessageHandler holder;

    ClearJsRunnable(WebViewMessageHandler webViewMessageHandler)
    {
        holder = webViewMessageHandler;
    }

    @Override
    public void run()
    {
        holder.webView.webView.loadUrl("javascript:void($={});");
    }
}

/*
 * Receives a QR decode result for a context menu. On non-empty text, it stores the text in the
 * Intent as EXTRA_ID_RESULT and sends EVENT_29 with the menu and Intent, which
 * WebViewMessageHandler turns into menu item 4104.
 */
package com.garralia.webview;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;

import com.ixberia.zxing.decode.QrDecodeCallback;
import com.google.zxing.Result;

class QrCodeResultCallback implements QrDecodeCallback {
    final EotuWebView webView;
    final Intent intent;
    final ContextMenu menu;

    QrCodeResultCallback(EotuWebView webView, Intent intent, ContextMenu menu) {
        this.webView = webView;
        this.intent = intent;
        this.menu = menu;
    }

    @Override
    public void onDecoded(Result result) {
        if (result != null && !TextUtils.isEmpty(result.getText())) {
            intent.putExtra("EXTRA_ID_RESULT", result.getText());
            Message msg = new Message();
            msg.what = com.ixberia.browser.core.EventCodes.EVENT_29;
            msg.obj = new Object[]{menu, intent};
            webView.messageHandler.sendMessage(msg);
        }
    }

    /**
     * A failed decode adds nothing, just as a null or empty result is ignored.
     */
    @Override
    public void onDecodeFailed() {
    }
}

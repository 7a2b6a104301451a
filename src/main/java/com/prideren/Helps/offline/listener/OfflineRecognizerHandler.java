package com.prideren.Helps.offline.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Passes offline recognition results to a handler as the other engines do: what=6 and arg2=1, with
 * "results" on success and "errorCode" on failure.
 */
public class OfflineRecognizerHandler implements OfflineRecognizerListener {

    private final Handler handler;

    public OfflineRecognizerHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("results", text);
        send(bundle);
    }

    @Override
    public void onError(int errorCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", errorCode);
        send(bundle);
    }

    private void send(Bundle bundle) {
        // Without a handler, results are dropped.
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain();
        // Receivers tell success from failure only by which key the bundle holds.
        msg.what = 6;
        msg.arg2 = 1;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}

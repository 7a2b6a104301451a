package com.prideren.Helps.offline.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Passes offline recognition results to a handler as the other engines do: what=6, arg2=1 and
 * "results" on success, "errorCode" on failure.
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
        send(bundle, true);
    }

    @Override
    public void onError(int errorCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", errorCode);
        send(bundle, false);
    }

    private void send(Bundle bundle, boolean success) {
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 6;
        if (success) {
            msg.arg2 = 1;
        }
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}

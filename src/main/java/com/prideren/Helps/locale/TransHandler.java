/*
 * Routes messages sent to TransApi's handler to one of three TransApi result methods chosen by
 * msg.what. They run on the Looper thread this handler was created on, and unlisted codes are
 * ignored.
 */
package com.prideren.Helps.locale;

import android.os.Handler;
import android.os.Message;

class TransHandler extends Handler {
    final TransApi transApi;

    TransHandler(TransApi transApi) {
        this.transApi = transApi;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                transApi.handleTransResult(msg);
                break;
            case 101:
                transApi.handleCardTransResult(msg);
                break;
            case 102:
                transApi.handleListenerResult(msg);
                break;
        }
    }
}

/*
 * Handler that calls its PingHelper's requestPing when message 121 arrives and ignores every other
 * message.
 */
package com.prideren.Helps;

import android.os.Handler;
import android.os.Message;

/**
 * 心跳包定时发送器
 */
class PingHandler extends Handler {
    final PingHelper owner;

    PingHandler(PingHelper pingHelper) {
        owner = pingHelper;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 121) {//ping message
            this.owner.requestPing();
        }

    }
}

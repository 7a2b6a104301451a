/*
 * Repeats a bubble spawn every two seconds on message code 1. Each message adds a bubble if the
 * view has started and queues code 1 again on view.handler until the view is done; other codes are
 * ignored.
 */
package com.game.widget;

import android.os.Handler;
import android.os.Message;

class GroupAnimHandler extends Handler {
    final GameGroupAnimView view;

    GroupAnimHandler(GameGroupAnimView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (view.isStarted()) {
                    view.addBubble();
                }
                if (!view.isDone()) {
                    view.handler.sendEmptyMessageDelayed(1, 2000);
                }
                break;
        }
    }
}

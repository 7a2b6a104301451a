/*
 * Drives a repeating fish spawn on message code 2. Each message adds a fish when the view has
 * started, then sends code 2 again on view.handler until the view reports done; other codes are
 * ignored.
 */
package com.game.widget;

import android.os.Handler;
import android.os.Message;

class FishAnimHandler extends Handler {
    final GameFishAnimView view;

    FishAnimHandler(GameFishAnimView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                if (view.isStarted()) {
                    view.addFish();
                }
                if (!view.isDone()) {
                    // 9 到 11 秒（取整秒）后再次触发
                    view.handler.sendEmptyMessageDelayed(2, (long) (Math.random() * 3 + 1 + 8) * 1000);
                }
                break;
        }
    }
}

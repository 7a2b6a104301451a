/*
 * Turns UpgradeService progress messages into a fraction and passes it to the service's progress
 * listener.
 */
package com.ixberia.browser.server;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final UpgradeService service;

    ProgressHandler(UpgradeService upgradeService) {
        this.service = upgradeService;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                // arg1 is the downloaded amount, arg2 the total
                if (this.service.progressListener != null && message.arg1 >= 0 && message.arg2 > 0) {
                    // Example: arg1 512 and arg2 2048 give 0.25. A negative amount, a zero total
                    // or a missing listener drops the message.
                    this.service.progressListener.onProgress(((float) message.arg1) / ((float) message.arg2));
                    return;
                }
                return;
            default:
                return;
        }
    }
}

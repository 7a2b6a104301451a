/*
 * Handler for the dial record detail screen. Every message, whatever its what value, only makes
 * the activity re-adjust its bottom view height.
 */
package com.prideren.Activites;

import android.os.Handler;
import android.os.Message;

class DialRecordDetailHandler extends Handler {
    private final DialRecordDetailActivity activity;

    DialRecordDetailHandler(DialRecordDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        activity.adjustBottomViewHeight();
    }
}

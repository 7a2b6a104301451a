/*
 * On success starts the presenter's read thread; a failure is ignored and does nothing.
 */
package com.ixberia.browser.ui;

import com.ixberia.browser.listener.OperationCallback;

class MainActivityRefreshCallback1 implements OperationCallback {
    final MainActivity activity;

    MainActivityRefreshCallback1(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Assumes presenter is already set when this callback fires.
        this.activity.presenter.startReadThread();
    }

    @Override
    public void onFail() {
    }
}

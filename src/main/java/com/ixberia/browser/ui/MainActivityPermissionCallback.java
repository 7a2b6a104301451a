/*
 * Handles the outcome of a permission request for MainActivity: on success it opens the stored
 * pendingValue through the presenter, and on failure it shows the permission error toast.
 */
package com.ixberia.browser.ui;

import com.ixberia.browser.R;
import com.ixberia.browser.listener.OperationCallback;
import com.zenvalix.TApplication;

class MainActivityPermissionCallback implements OperationCallback {
    final MainActivity activity;
    final String pendingValue;

    MainActivityPermissionCallback(MainActivity activity, String pendingValue) {
        this.activity = activity;
        this.pendingValue = pendingValue;
    }

    @Override
    public void onFail() {
        this.activity.showToast(TApplication.getAppString(R.string.permission_error));
    }

    @Override
    public void onSuccess() {
        // If the presenter is gone, the pending value is dropped silently.
        if (this.activity.presenter != null) {
            this.activity.presenter.openPage(this.pendingValue);
        }
    }
}

package com.ixberia.browser.ui;

import com.ixberia.browser.R;
import com.ixberia.browser.core.UpgradeManager;
import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.TApplication;

/**
 * Runs after the storage permission request of the settings screen's upgrade row: with the
 * permission it checks the server for a newer version (the user asked, so "up to date" is also
 * reported); the screen keeps the manager so it can cancel the upgrade when it closes.
 */
class UpgradePermissionCallback implements OperationCallback {
    final EotuSetting setting;

    UpgradePermissionCallback(EotuSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onSuccess() {
        // Created once and then reused, so repeated taps keep a single manager for the screen to
        // cancel.
        if (setting.cacheTask == null) {
            setting.cacheTask = new UpgradeManager(setting);
        }
        setting.cacheTask.checkUpdate(setting, true);
    }

    @Override
    public void onFail() {
        // Without the permission no check runs; only the toast is shown.
        ToastHelper.getInstance().show(TApplication.getAppString(R.string.permission_error));
    }
}

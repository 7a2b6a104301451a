/*
 * Receives, on the main thread, the result of the version check started by
 * UpgradeManager.checkUpdate. Each callback first dismisses the loading dialog. onNext copies the
 * server fields into the manager and decides: a newer forced version shows the force dialog; a
 * newer version checked by the user shows the optional dialog; any other newer version downloads
 * silently, and only on Wi-Fi. A version that is not newer shows a toast, but only when an
 * activity was given. Errors show their message, also only when an activity was given.
 */
package com.ixberia.browser.core;

import android.app.Activity;

import com.ixberia.browser.R;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.zenvalix.utils.JsonUtils;
import com.zenvalix.utils.network.TNetWorkUtil;

import org.json.JSONObject;

import rx.Subscriber;

class UpgradeSubscriber extends Subscriber<JSONObject> {

    final UpgradeManager manager;
    final Activity activity;
    /**
     * True when the user started the check; this selects the optional dialog instead of the silent
     * Wi-Fi download.
     */
    final boolean userInitiated;

    UpgradeSubscriber(UpgradeManager manager, Activity activity, boolean userInitiated) {
        this.manager = manager;
        this.activity = activity;
        this.userInitiated = userInitiated;
    }

    @Override
    public void onCompleted() {
        DialogManager.getInstance().dismiss(manager.context);
    }

    @Override
    public void onError(Throwable e) {
        DialogManager.getInstance().dismiss(manager.context);
        if (activity != null) {
            ToastHelper.getInstance().show(e.getMessage());
        }
    }

    @Override
    public void onNext(JSONObject json) {
        DialogManager.getInstance().dismiss(manager.context);
        // The manager's fields are overwritten on each result, so later dialog clicks and
        // downloads use the most recently fetched version and url.
        manager.version = JsonUtils.getString(json, "exe_version");
        manager.url = JsonUtils.getString(json, "url");
        manager.md5 = JsonUtils.getString(json, "md5");
        manager.apkName = JsonUtils.getString(json, "name");
        manager.forceUpgrade = JsonUtils.getInt(json, "is_force");
        manager.size = JsonUtils.getLong(json, "size");
        ILog.i("UpgradeManange mVersionString : " + manager.version);
        if (manager.isNewerVersion(manager.version)) {
            // The forced check comes first, so a forced version shows its dialog even on a
            // background check.
            if (manager.forceUpgrade == 1) {
                manager.showForceUpgradeDialog();
            } else if (userInitiated) {
                manager.showOptionalUpgradeDialog();
            } else if (TNetWorkUtil.isWifiConnected()) {
                // needToast is false, so this background download shows no toast when it starts.
                manager.startDownload(manager.version, manager.url, false);
            }
        } else if (activity != null) {
            ToastHelper.getInstance().show(R.string.label_no_new_version);
        }
    }
}

/*
 * Handles the result of a permission request for the About screen. On failure it shows a
 * permission error toast. On success it opens the share flow with a site-info payload built from
 * the app name, the app URL from ApiRequests, the about text and the About logo.
 */
package com.ixberia.browser.ui;

import android.app.Activity;

import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserLauncher;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.TApplication;
import com.zenvalix.activity.TAppActivity;

class AboutPermissionCallback implements OperationCallback {
    final About about;
    final Activity activity;

    AboutPermissionCallback(About about, Activity activity) {
        this.about = about;
        this.activity = activity;
    }

    @Override
    public void onFail() {
        // Failure only shows this toast, so the share flow never opens.
        ToastHelper.getInstance().show(TApplication.getAppString(R.string.permission_error));
    }

    @Override
    public void onSuccess() {
        // The activity is the only captured field used here; the true flag and the two nulls go to
        // BrowserLauncher.share unchanged.
        BrowserLauncher
                .share(
                        activity,
                        true,
                        null,
                        null,
                        BrowserUtils
                                .buildSiteInfo(
                                        TAppActivity
                                                .getAppString(R.string.app_name),
                                        ApiRequests
                                                .getAppUrl(),
                                        TAppActivity
                                                .getAppString(R.string.about_info),
                                        About.getAppLogo()));
    }
}

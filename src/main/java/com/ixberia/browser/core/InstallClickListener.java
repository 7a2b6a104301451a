/*
 * Install-button handler for UpgradeManager.showInstallDialog. It hands the downloaded apk's uri
 * to UpgradeService.installApk, then cancels the manager's current dialog.
 */
package com.ixberia.browser.core;

import android.net.Uri;
import android.view.View;

import com.ixberia.browser.server.UpgradeService;

class InstallClickListener implements View.OnClickListener {

    final UpgradeManager manager;
    final Uri uri;

    InstallClickListener(UpgradeManager manager, Uri uri) {
        this.manager = manager;
        this.uri = uri;
    }

    @Override
    public void onClick(View v) {
        UpgradeService.installApk(manager.context, uri);
        manager.dialog.cancel();
    }
}

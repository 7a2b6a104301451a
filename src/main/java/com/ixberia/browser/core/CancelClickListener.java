/*
 * Cancels the upgrade manager's current dialog; showInstallDialog attaches it to the cancel
 * button.
 */
package com.ixberia.browser.core;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final UpgradeManager manager;

    CancelClickListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.dialog.cancel();
    }
}

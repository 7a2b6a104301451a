/*
 * Shows the no-network dialog on the presenter's activity when the incoming flag is false; a true
 * flag does nothing.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.BrowserUtils;

import rx.functions.Action1;

class StoragePermissionAction implements Action1<Boolean> {
    final ViewHistory presenter;

    StoragePermissionAction(ViewHistory presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Boolean value) {
        if (!value)
            BrowserUtils.showNoNetworkDialog(presenter.activity);
    }
}

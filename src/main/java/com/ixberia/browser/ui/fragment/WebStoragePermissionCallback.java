/*
 * Permission-request outcome handler. On success it hands the stored permission array to the
 * WebFragment presenter's openFromParams, skipping this when the presenter is null. On failure it
 * shows a permission error toast.
 */
package com.ixberia.browser.ui.fragment;

import com.ixberia.browser.R;
import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.TApplication;

class WebStoragePermissionCallback implements OperationCallback {

    final WebFragment fragment;
    final String[] permissions;


    WebStoragePermissionCallback(WebFragment fragment, String[] permissions) {
        this.fragment = fragment;
        this.permissions = permissions;
    }


    @Override
    public void onFail() {
        ToastHelper.getInstance().show(TApplication.getAppString(R.string.permission_error));
    }

    @Override
    public void onSuccess() {
        if (fragment.presenter != null) {
            fragment.presenter.openFromParams(permissions);
        }
    }

}

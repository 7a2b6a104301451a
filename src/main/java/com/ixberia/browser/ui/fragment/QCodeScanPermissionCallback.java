/*
 * Permission-request outcome handler. Failure shows a permission error toast. Success starts the
 * QCode activity through the fragment's startActivityForResult under
 * WebFragment.REQUEST_INPUT_URL, so the result comes back to that fragment with that request code.
 */
package com.ixberia.browser.ui.fragment;

import android.content.Intent;

import com.ixberia.browser.R;
import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.browser.ui.QCode;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.TApplication;

class QCodeScanPermissionCallback implements OperationCallback {

    final WebFragment fragment;

    QCodeScanPermissionCallback(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail() {
        ToastHelper.getInstance().show(TApplication.getAppString(R.string.permission_error));
    }

    @Override
    public void onSuccess() {
        Intent qrIntent = new Intent(fragment.getContext(), QCode.class);
        fragment.startActivityForResult(qrIntent, WebFragment.REQUEST_INPUT_URL);
    }

}

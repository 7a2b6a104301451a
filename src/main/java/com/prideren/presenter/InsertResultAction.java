/*
 * Reports the outcome of saving a contact. True shows the success toast with the aa1 icon and
 * closes the view; false shows the failure toast with the aa2 icon and leaves the view open.
 */
package com.prideren.presenter;

import com.ixberia.browser.R;
import com.ixberia.libcore.view.ToastHelper;

import rx.functions.Action1;

class InsertResultAction implements Action1<Boolean> {

    final ContactDetailPresenter parent;

    InsertResultAction(ContactDetailPresenter presenter) {
        parent = presenter;
    }

    @Override
    public void call(Boolean aBoolean) {
        if (aBoolean) {
            ToastHelper.getInstance().showWithIcon(parent.context.getResources().getString(R.string.tip_insert_success), R.mipmap.aa1);
            parent.view.close();
        } else {
            ToastHelper.getInstance().showWithIcon(parent.context.getResources().getString(R.string.tip_insert_failed), R.mipmap.aa2);
        }
    }
}

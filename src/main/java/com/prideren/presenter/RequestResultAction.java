/*
 * Ends a photo submit on the main thread. The loading dialog is dismissed first, whatever the
 * outcome, and then the listener, if one is set, is told whether the Boolean result was a success
 * or a failure.
 */
package com.prideren.presenter;

import com.ixberia.libcore.dialog.DialogManager;

import rx.functions.Action1;

class RequestResultAction implements Action1<Boolean> {

    final PhotoPresenter presenter;

    RequestResultAction(PhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Boolean result) {
        DialogManager.getInstance().dismiss(presenter.activity);
        if (presenter.listener != null) {
            if (result) {
                presenter.listener.onSubmitSuccess();
            } else {
                presenter.listener.onSubmitFailed();
            }
        }
    }
}

/*
 * Handles a Boolean result for the contact-details presenter by closing the progress dialog and
 * passing the result, with a flag fixed at construction, to applyFriendshipResult.
 */
package com.prideren.presenter;

import com.ixberia.libcore.dialog.DialogManager;

import rx.functions.Action1;

class BooleanCheckSubscriber implements Action1<Boolean> {

    final ContactDetailsPresenter presenter;
    final boolean flag;

    BooleanCheckSubscriber(ContactDetailsPresenter presenter, boolean flag) {
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    public void call(Boolean data) {
        DialogManager.getInstance().dismiss(presenter.activity);
        presenter.applyFriendshipResult(data, flag);
    }
}

/*
 * Handles the boolean result of a bookmark save. It closes the presenter's dialog first, then
 * passes the result to the view only while a view is attached.
 */
package com.ixberia.browser.presenter;

import com.ixberia.libcore.dialog.DialogManager;

import rx.functions.Action1;

class BooleanResultAction implements Action1<Boolean> {

    final AddBookmarkPresenter presenter;

    BooleanResultAction(AddBookmarkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Boolean result) {
        DialogManager.getInstance().dismiss(presenter.activity);
        if (presenter.view != null) {
            presenter.view.onSaveResult(result);
        }
    }
}

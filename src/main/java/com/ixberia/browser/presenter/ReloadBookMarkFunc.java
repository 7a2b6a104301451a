/*
 * Reloads the presenter's folders and then its history, returning true only if both finish without
 * throwing; the Integer input is ignored and any exception is turned into false.
 */
package com.ixberia.browser.presenter;

import rx.functions.Func1;

class ReloadBookMarkFunc implements Func1<Integer, Boolean> {
    final AddBookmarkPresenter presenter;

    ReloadBookMarkFunc(AddBookmarkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(Integer integer) {
        try {
            presenter.loadFolders();
            presenter.loadHistory();
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}

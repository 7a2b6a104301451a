/*
 * Delivers loaded call history to HistoryPresenter's view on the main thread. With no view it only
 * dismisses the dialog for the context. With no network it reports a network error and drops the
 * list, even a non-empty one. Otherwise it passes the list on.
 */
package com.prideren.presenter;

import android.content.Context;

import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.logger.util.NetUtils;
import com.prideren.Beans.HistoryBean;

import java.util.List;

import rx.functions.Action1;

class HistoryListAction implements Action1<List<HistoryBean>> {

    final HistoryPresenter presenter;
    final Context context;

    HistoryListAction(HistoryPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void call(List<HistoryBean> callHistories) {
        if (presenter.view == null) {
            DialogManager.getInstance().dismiss(context);
        } else if (!NetUtils.isNetConnected(context)) {
            presenter.view.onNetworkError();
        } else {
            presenter.view.onHistoryLoaded(callHistories);
        }
    }
}

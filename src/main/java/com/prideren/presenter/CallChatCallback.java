/*
 * Receives a list of call-chat records and passes it unchanged, even if null, to the presenter's
 * view, doing nothing once that view is null.
 */
package com.prideren.presenter;

import com.prideren.Beans.CallChatBean;

import java.util.List;

import rx.functions.Action1;

class CallChatCallback implements Action1<List<CallChatBean>> {
    final CallChatListPresenter presenter;

    CallChatCallback(CallChatListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<CallChatBean> callChatBeans) {
        if (presenter.view != null) {
            presenter.view.showChats(callChatBeans);
        }
    }
}

/*
 * Receives the chat rows from CallChatQuery on the main thread and shows them, possibly null, in
 * the view. The null check on view drops results that arrive after detachView has cleared it.
 */
package com.prideren.presenter;

import com.ixberia.logger.ILog;
import com.prideren.Beans.CallChatBean;

import java.util.List;

import rx.functions.Action1;

class ChatListCallback implements Action1<List<CallChatBean>> {
    final CallChatListPresenter presenter;

    ChatListCallback(CallChatListPresenter csp) {
        presenter = csp;
    }

    @Override
    public void call(List<CallChatBean> callChatBeans) {
        ILog.i("CallChatListPresenter requestChat result callChatBeans = " + callChatBeans);
        if (null != presenter.view) {
            presenter.view.showChats(callChatBeans);
        }
    }
}

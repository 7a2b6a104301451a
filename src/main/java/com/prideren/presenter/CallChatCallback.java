package com.prideren.presenter;

import com.prideren.Beans.CallChatBean;

import java.util.List;

import rx.a.b_2;

class CallChatCallback implements b_2<List<CallChatBean>> {
    final CallChatListPresenter presenter;

    CallChatCallback(CallChatListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(List<CallChatBean> callChatBeans) {
        // Null results are passed on as they are; the view must handle them.
        if (presenter.view != null) {
            presenter.view.showCallChats(callChatBeans);
        }
    }
}

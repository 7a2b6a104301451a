/*
 * Receives the loaded chat history for the SMS presenter, refreshes the presenter's history list
 * and the view, then sends at most one message queued in the presenter's arguments bundle, either
 * a typed query or a shared contact card.
 */
package com.prideren.presenter;

import android.text.TextUtils;

import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.SmsChatDBBean;

import java.util.ArrayList;

import rx.functions.Action1;

class ChatListSubscriber implements Action1<ArrayList<SmsChatDBBean>> {

    final SMSPresenter presenter;

    ChatListSubscriber(SMSPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ArrayList<SmsChatDBBean> data) {
        if (presenter.historyList == null) {
            presenter.historyList = new ArrayList<>();
        }
        // The contents are replaced rather than appended, so a repeated load never duplicates
        // messages, and a null result leaves the list empty.
        presenter.historyList.clear();
        if (data != null) {
            presenter.historyList.addAll(data);
        }
        // An empty history skips loading receipts and scrolling.
        if (presenter.historyList.size() > 0) {
            presenter.loadReceipt();
            presenter.scrollToLocation(presenter.historyList);
        }
        if (presenter.view != null) {
            presenter.view.showAvatar(presenter.avatar);
            presenter.view.showContactInfo(presenter.city, presenter.displayName);
            // The raw data is passed on, so the view may receive null when nothing was loaded.
            presenter.view.showMessages(data);
        }
        if (presenter.arguments != null) {
            if (!TextUtils.isEmpty(presenter.arguments.
                    getString("query"))) {
                String content = presenter.arguments.getString("query");
                String sendPath = presenter.arguments.getString("recordPath");
                if (presenter.messageSender != null) {
                    presenter.messageSender.getTransResult(content, presenter.accountId,
                            presenter.lang, presenter.getPageCount(),
                            sendPath, 1,
                            0L);
                }
                // Clearing the arguments makes the queued query go out only once, even when no
                // sender was available to send it.
                presenter.arguments = null;
            } else {
                ContactDBBean bean = (ContactDBBean)
                        presenter.arguments.getSerializable("vCardBean");
                if (bean != null) {
                    String str = "";
                    try {
                        // If serialization fails, the card is still sent with an empty string as
                        // its content.
                        str = bean.toJson();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (presenter.messageSender != null) {
                        presenter.messageSender.getTransResultWithCard(presenter.langName,
                                presenter.accountId, presenter.lang,
                                3,
                                str, 1,
                                0L);
                    }
                    // The arguments stay in place when the bundle holds neither a query nor a
                    // card.
                    presenter.arguments = null;
                }
            }
        }
        if (presenter.unreadCount != presenter.sex) {
            presenter.unreadCount = presenter.sex;
        }
    }
}

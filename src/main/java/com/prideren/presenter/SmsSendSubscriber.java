/*
 * Shows the outcome of a send. A failed message (status 1) triggers a toast; the message then
 * updates its existing entry when the send mode is 2 or is added otherwise, and is saved locally
 * and reported to the view.
 */
package com.prideren.presenter;

import com.ixberia.browser.R;
import com.ixberia.libcore.view.ToastHelper;
import com.prideren.Beans.SmsChatDBBean;

import app.sms.HttpUtil;

import rx.functions.Action1;

class SmsSendSubscriber implements Action1<SmsChatDBBean> {

    final SMSPresenter presenter;
    final int sendMode;

    SmsSendSubscriber(SMSPresenter presenter, int sendMode) {
        this.presenter = presenter;
        this.sendMode = sendMode;
    }

    @Override
    public void call(SmsChatDBBean data) {
        // Null results are skipped entirely, with nothing saved or shown.
        if (data == null) return;

        if (data.getSend_status() == 1) {
            ToastHelper.getInstance().show(presenter.activity.getString(R.string.send_fail));
        }

        if (sendMode == 2) {
            if (presenter.view != null) {
                presenter.view.updateMessage(data);
            }
        } else {
            if (presenter.view != null) {
                presenter.view.addMessage(data);
            }
        }

        HttpUtil.saveChat(data, presenter.contactId, "send", false, null);
        if (presenter.view != null) {
            presenter.view.onSendResult(data);
        }
    }
}

/*
 * Sends one chat message to the server on the calling thread. It returns the sent bean on success,
 * null when the server asks for the message to be recreated, or the bean marked as failed.
 */
package com.prideren.presenter;

import android.text.TextUtils;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.prideren.Beans.SmsChatDBBean;

import app.sms.HttpUtil;

import okhttp3.Request;
import okhttp3.Response;

class SmsSendFunction implements rx.functions.Func1<SmsChatDBBean, SmsChatDBBean> {

    final SMSPresenter presenter;

    SmsSendFunction(SMSPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public SmsChatDBBean call(SmsChatDBBean chat) {
        try {
            if (TextUtils.isEmpty(chat.getTopStr())) {
                // An empty top text is handled like any other send failure, through the catch
                // block.
                throw new Exception("");
            }
            Response response;
            // Message types 3 and 4 go out as request kind 4 with the card content, types 5 and 6
            // go out as kind 5, and all other types go out as kind 0; the last two both carry the
            // bottom text.
            if (chat.getType() == 3 || chat.getType() == 4) {
                Request postRequest = ApiRequests.buildSendMessageRequest(4,
                        presenter.objectivePhone, chat.getFormLang(),
                        presenter.lang, chat.getvCardContent(), chat.getTopStr());
                response = HttpClient.execute(postRequest);
            } else if (chat.getType() == 6 || chat.getType() == 5) {
                Request postRequest = ApiRequests.buildSendMessageRequest(5,
                        presenter.objectivePhone, chat.getFormLang(),
                        presenter.lang, chat.getBottomStr(), chat.getTopStr());
                response = HttpClient.execute(postRequest);
            } else {
                Request postRequest = ApiRequests.buildSendMessageRequest(0,
                        presenter.objectivePhone, chat.getFormLang(),
                        presenter.lang, chat.getBottomStr(), chat.getTopStr());
                response = HttpClient.execute(postRequest);
            }
            if (response != null && response.isSuccessful()) {
                presenter.onSendSuccess(response, chat);
                return chat;
            }
            // A 410 reply hands the message to reCreateSms and returns null without marking the
            // message as failed.
            if (response != null && response.code() == 410) {
                presenter.reCreateSms(response, chat);
                return null;
            }
            throw new Exception("Error");
        } catch (Exception e) {
            e.printStackTrace();
            // The failed message gets a fresh channel and times from the current clock:
            // messageDate in milliseconds and serverDate in whole seconds, so 5,000 ms gives 5.
            chat.setChannel(String.valueOf(System.
                    currentTimeMillis()));
            chat.setSend_status(1);
            chat.setMessageDate(System.currentTimeMillis());
            chat.setServerDate(System.currentTimeMillis() / 1000);
            HttpUtil.updateChat(chat);
            return chat;
        }
    }
}

/*
 * Turns finished translations into outgoing chat entries for the SMS presenter. Typed text and
 * contact cards are each copied into a new SmsChatDBBean marked unsent (status 0) and addressed
 * from the logged-in account to the current contact. The bean is then handed to sendSms with the
 * caller's send mode.
 */
package com.prideren.presenter;

import android.widget.Toast;

import app.user.AccountManager;

import com.prideren.Beans.BaiduTranslateBean;
import com.prideren.Beans.SmsChatDBBean;
import com.prideren.Helps.locale.TransApi;

class ChatTranslateCallback implements TransApi.TranslateCallback {

    final SMSPresenter presenter;

    ChatTranslateCallback(SMSPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTypedTranslateDone(BaiduTranslateBean result, int sendMode) {
        // A null result is dropped without any feedback to the user.
        if (result == null) return;
        SmsChatDBBean chatBean = new SmsChatDBBean();
        chatBean.setBottomStr(result.getSrc());
        chatBean.setToLang(result.getToLang());
        chatBean.setTapePath(result.getRecordPath());
        chatBean.setFormLang(result.getFromLang());
        chatBean.setType(result.getChat_type());
        chatBean.setMessageDate(result.getMessageData());
        chatBean.setSend_status(0);
        chatBean.setTopStr(result.getDst());
        // Integer.valueOf throws NumberFormatException when the account id is not a decimal
        // integer, and nothing here catches it.
        chatBean.setSend_id(Integer.valueOf(
                AccountManager.getInstance().getId()));
        chatBean.setReceiver_id(presenter.contactId);
        presenter.sendSms(chatBean, sendMode);
    }

    @Override
    public void onTypedTranslateFailed(String message) {
        // A failure only shows the message as a long toast; no chat entry is created.
        Toast.makeText(presenter.activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCardTranslateDone(BaiduTranslateBean result, String fileName,
                                    int sendMode) {
        if (result == null) return;
        SmsChatDBBean chatBean = new SmsChatDBBean();
        chatBean.setBottomStr(result.getSrc());
        chatBean.setToLang(result.getToLang());
        chatBean.setFormLang(result.getFromLang());
        chatBean.setType(result.getChat_type());
        chatBean.setMessageDate(result.getMessageData());
        chatBean.setSend_status(0);
        chatBean.setTopStr(result.getDst());
        // The card variant stores the file name as the card content and sets no tape path.
        chatBean.setvCardContent(fileName);
        chatBean.setSend_id(Integer.valueOf(
                AccountManager.getInstance().getId()));
        chatBean.setReceiver_id(presenter.contactId);
        presenter.sendSms(chatBean, sendMode);
    }
}

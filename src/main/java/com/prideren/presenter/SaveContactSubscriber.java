/*
 * Stores an upvote time for a contact. When the received text passes the presenter's check, it
 * sets that time on the bean, updates the contact and its names in dial and call records, reloads
 * sessions and notifies the view.
 */
package com.prideren.presenter;

import com.ixberia.libcore.dialog.DialogManager;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.RealmDBUtil;

import app.sms.HttpUtil;

import rx.functions.Action1;

class SaveContactSubscriber implements Action1<String> {

    final ContactDetailsPresenter presenter;
    final ContactDBBean contactBean;

    SaveContactSubscriber(ContactDetailsPresenter presenter, ContactDBBean contactBean) {
        this.presenter = presenter;
        this.contactBean = contactBean;
    }

    @Override
    public void call(String data) {
        if (presenter.isValidText(data)) {
            RealmDBUtil dbUtil = new RealmDBUtil();
            ContactDBBean dbBean = new ContactDBBean();
            contactBean.setUpvoteTime(data);
            dbBean.setData(dbUtil.updateContact(contactBean, 1));
            dbUtil.updateDialRecordName(dbUtil.getRealm(), contactBean);
            dbUtil.updateCallRecordNames(dbUtil.getRealm(), contactBean);
            dbUtil.closeRealm();
            HttpUtil.loadSessions(null);
            if (presenter.view != null) {
                presenter.view.onUpvoteSuccess();
            }
        }
        // The dialog closes even when the text is rejected and nothing is saved.
        DialogManager.getInstance().dismiss(presenter.activity);
    }
}

/*
 * Receives a contact search result for DialRecordDetailPresenter and always ends by asking the
 * presenter to show its contact.
 */
package com.prideren.presenter;

import app.sms.HttpUtil.ContactSearchCallback;
import com.ixberia.logger.ILog;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.RealmDBUtil;

class ContactSearchListener implements ContactSearchCallback {
    final DialRecordDetailPresenter presenter;

    ContactSearchListener(DialRecordDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String errorMsg) {
        // An error leaves the presenter's current contact unchanged.
        presenter.showContact();
    }

    @Override
    public void onContact(ContactDBBean data) {
        RealmDBUtil mRealmDBUtil = new RealmDBUtil();
        // Saves the found contact in mode 0. The returned bean replaces the presenter's contact
        // only when it is non-null; otherwise the old contact is shown.
        ContactDBBean mContactDBBean = mRealmDBUtil.updateContact(data, 0);
        mRealmDBUtil.closeRealm();
        ILog.i("DialRecordDetailPresenter onYTSearchContactsComplete contactDBBean = " + mContactDBBean);
        if (mContactDBBean != null) {
            presenter.contact = mContactDBBean;
        }
        presenter.showContact();
    }

}

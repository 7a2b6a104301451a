/*
 * Stores a contact found by search in the local Realm database and copies its language into the
 * SMS presenter.
 */
package com.prideren.presenter;

import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.RealmDBUtil;

import app.sms.HttpUtil;

class ContactLoadCallback implements HttpUtil.ContactSearchCallback {

    final SMSPresenter presenter;

    ContactLoadCallback(SMSPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onContact(ContactDBBean liveBean) {
        RealmDBUtil dbUtil = new RealmDBUtil();
        dbUtil.updateContact(liveBean, 0);
        dbUtil.closeRealm();
        presenter.lang = liveBean.getLang();
    }

    /**
     * Search errors are ignored, so presenter.lang keeps its previous value.
     */
    @Override
    public void onError(String decline) { }
}

/*
 * Writes a contact to the local Realm database in mode 2 through a fresh RealmDBUtil and closes it
 * afterwards. It returns true when a contact was given; null returns false without touching the
 * database.
 */
package com.prideren.presenter;

import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.RealmDBUtil;
import rx.functions.Func1;

class ContactSaveFunc implements Func1<ContactDBBean, Boolean> {
    final DialRecordDetailPresenter presenter;

    ContactSaveFunc(DialRecordDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(ContactDBBean contactDBBean) {
        if (contactDBBean != null) {
            RealmDBUtil mRealmDBUtil = new RealmDBUtil();
            mRealmDBUtil.updateContact(contactDBBean, 2);
            mRealmDBUtil.closeRealm();
            return true;
        }
        return false;
    }
}

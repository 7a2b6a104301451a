/*
 * After a successful flag request, stores the presenter's phone with this flag type as a FlagBean
 * in the local Realm. A false result stores nothing. The write runs synchronously through
 * FlagBeanTransaction on whatever thread delivers the result, and the Realm opened here is closed
 * right after the transaction.
 */
package com.prideren.presenter;

import com.ixberia.browser.core.db.RealmHelper;
import com.prideren.Beans.FlagBean;

import io.realm.Realm;

import rx.functions.Action1;

class FlagInsertAction implements Action1<Boolean> {
    final ContactDetailPresenter parent;
    final int type;

    FlagInsertAction(ContactDetailPresenter presenter, int flagType) {
        parent = presenter;
        type = flagType;
    }


    @Override
    public void call(Boolean aBoolean) {
        if (aBoolean) {
            Realm realm = RealmHelper.getRealm();
            final FlagBean bean = new FlagBean();
            bean.realmSet$phone(parent.phone);
            bean.realmSet$type(type);

            realm.executeTransaction(new FlagBeanTransaction(this, bean));
            realm.close();
        }
    }
}

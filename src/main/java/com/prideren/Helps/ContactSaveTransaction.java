/*
 * Realm transaction that saves one contact bean, inserting it or overwriting the stored object
 * with the same primary key through copyToRealmOrUpdate.
 */
package com.prideren.Helps;

import com.prideren.Beans.ContactDBBean;

import io.realm.Realm;

class ContactSaveTransaction implements Realm.Transaction {
    final RealmDBUtil dbUtil;
    final ContactDBBean bean;

    ContactSaveTransaction(RealmDBUtil realmDBUtil, ContactDBBean contactDBBean) {
        this.dbUtil = realmDBUtil;
        this.bean = contactDBBean;
    }

    @Override
    public void execute(Realm realm) {
        realm.copyToRealmOrUpdate(this.bean);
    }
}

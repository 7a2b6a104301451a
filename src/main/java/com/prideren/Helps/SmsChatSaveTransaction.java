/*
 * Realm transaction that saves one SMS chat bean with insertOrUpdate, replacing any row with the
 * same primary key.
 */
package com.prideren.Helps;

import com.prideren.Beans.SmsChatDBBean;

import io.realm.Realm;

final class SmsChatSaveTransaction implements Realm.Transaction {
    final SmsChatDBBean bean;

    SmsChatSaveTransaction(SmsChatDBBean smsChatDBBean) {
        this.bean = smsChatDBBean;
    }

    @Override
    public void execute(Realm realm) {
        realm.insertOrUpdate(this.bean);
    }
}

/*
 * Realm transaction for FlagInsertAction: it inserts the FlagBean, or overwrites the stored row
 * when the bean's primary key matches one.
 */
package com.prideren.presenter;

import com.prideren.Beans.FlagBean;

import io.realm.Realm;

class FlagBeanTransaction implements Realm.Transaction {
    final FlagInsertAction parent;
    final FlagBean bean;

    FlagBeanTransaction(FlagInsertAction action, FlagBean flagBean) {
        parent = action;
        bean = flagBean;
    }

    @Override
    public void execute(Realm realm) {
        realm.insertOrUpdate(bean);
    }
}

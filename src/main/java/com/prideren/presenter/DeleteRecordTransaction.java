/*
 * A Realm transaction that deletes one stored call record matching the given record's phone and
 * call time.
 */
package com.prideren.presenter;

import com.prideren.Beans.CallRecordBean;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

class DeleteRecordTransaction implements Realm.Transaction {
    final DialRecordDetailPresenter presenter;
    final CallRecordBean record;

    DeleteRecordTransaction(DialRecordDetailPresenter presenter, CallRecordBean record) {
        this.presenter = presenter;
        this.record = record;
    }

    /**
     * Runs inside whatever transaction the caller opens with it. The given record is read only for
     * its two keys.
     */
    @Override
    public void execute(Realm realm) {
        // findFirst removes at most one row, so when several records share both phone and call
        // time, the others stay.
        RealmQuery<CallRecordBean> query = realm.where(CallRecordBean.class);
        query.equalTo("phone", record.realmGet$phone());
        query.equalTo("calltime", record.realmGet$calltime());
        // Without a match the query returns null, and nothing is deleted.
        CallRecordBean targetCallRecord = query.findFirst();
        if (targetCallRecord != null) {
            RealmObject.deleteFromRealm(targetCallRecord);
        }
    }
}

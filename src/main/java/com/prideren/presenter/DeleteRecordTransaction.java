package com.prideren.presenter;

import com.prideren.Beans.CallRecordBean;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

/**
 * Deletes the first stored call matching both phone and exact call time inside a transaction.
 */
class DeleteRecordTransaction implements Realm.a_2 {
    final DialRecordDetailPresenter presenter;
    final CallRecordBean record;

    DeleteRecordTransaction(DialRecordDetailPresenter presenter, CallRecordBean record) {
        this.presenter = presenter;
        this.record = record;
    }

    @Override
    public void a(Realm realm) {
        RealmQuery<CallRecordBean> query = realm.b(CallRecordBean.class);
        query.b("phone", record.realmGet$phone());
        query.a("calltime", record.realmGet$calltime());
        // Without a match the query returns null, which is passed on to deletion.
        CallRecordBean targetCallRecord = query.d();
        RealmObject.deleteFromRealm(targetCallRecord);
    }
}

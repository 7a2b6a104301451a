/*
 * Realm transaction that writes a dial record and a call record with copyToRealmOrUpdate, so both
 * are inserted or updated together inside the caller's transaction.
 */
package com.prideren.Helps;

import com.prideren.Beans.CallRecordBean;
import com.prideren.Beans.DialRecordBean;

import io.realm.Realm;

/**
 * 存储拨出记录
 */
final class RecordSaveTransaction implements Realm.Transaction {
    final DialRecordBean dialRecord;
    final CallRecordBean callRecord;

    RecordSaveTransaction(DialRecordBean dialRecord, CallRecordBean callRecord) {
        this.dialRecord = dialRecord;
        this.callRecord = callRecord;
    }

    @Override
    public void execute(Realm realm) {
        realm.copyToRealmOrUpdate(this.dialRecord);
        realm.copyToRealmOrUpdate(this.callRecord);
    }
}

package com.prideren.presenter;

import io.realm.Realm;

class RecordDeleteTransaction implements Realm.Transaction {
    final CallPresenter session;

    RecordDeleteTransaction(CallPresenter presenter) {
        session = presenter;
    }

    @Override
    public void execute(Realm realm) {
        // Stores or updates the presenter's current contact within the transaction.
        realm.copyToRealmOrUpdate(session.contact);
    }
}

package com.prideren.presenter;

import io.realm.Realm;

class RecordDeleteTransaction implements Realm.a_2 {
    final CallPresenter session;

    RecordDeleteTransaction(CallPresenter presenter) {
        session = presenter;
    }

    @Override
    public void a(Realm realm) {
        // Deletes the presenter's current contact record within the transaction.
        realm.d(session.contact);
    }
}

/*
 * Realm transaction that copies one CallChatBean into the Realm it runs in, so the bean is stored
 * as a managed object within that transaction.
 */
package com.prideren.presenter;

import com.prideren.Beans.CallChatBean;

import io.realm.Realm;

class CallChatRealmTransaction implements Realm.Transaction {
   final CallChatBean callChat;
   final CallPresenter presenter;

   CallChatRealmTransaction(CallPresenter presenter, CallChatBean callChat) {
      this.presenter = presenter;
      this.callChat = callChat;
   }

   @Override
   public void execute(Realm realm) {
      realm.copyToRealm(this.callChat);
   }
}

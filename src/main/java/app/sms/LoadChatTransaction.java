package app.sms;

import com.prideren.Beans.SmsChatDBBean;

import io.realm.Realm;

/**
 * Stores one message of loaded history; the session row is left as it is.
 */
class LoadChatTransaction implements Realm.Transaction {
    final SmsChatDBBean chat;

    LoadChatTransaction(SmsChatDBBean chat) {
        this.chat = chat;
    }

    @Override
    public void execute(Realm realm) {
        realm.insertOrUpdate(chat);
    }
}

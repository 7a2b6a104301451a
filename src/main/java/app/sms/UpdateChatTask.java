package app.sms;

import com.prideren.Beans.SmsChatDBBean;

/**
 * Stores an outgoing chat again after its send result is known (sent or failed), together with
 * its session, keyed by the receiver.
 */
class UpdateChatTask implements Runnable {
    final SmsChatDBBean chat;

    UpdateChatTask(SmsChatDBBean chat) {
        this.chat = chat;
    }

    @Override
    public void run() {
        // An outgoing chat is stored under its receiver's id.
        HttpUtil.saveChat(chat, chat.getReceiver_id(), "send", false, null);
    }
}

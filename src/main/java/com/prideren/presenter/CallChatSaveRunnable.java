/*
 * Marks a call chat message as read through the presenter, shows it on the view if one is
 * attached, and then saves it to the presenter's Realm.
 */
package com.prideren.presenter;

import com.prideren.Beans.CallChatBean;

class CallChatSaveRunnable implements Runnable {
   final CallChatBean callChat;
   final CallPresenter presenter;

   CallChatSaveRunnable(CallPresenter presenter, CallChatBean callChat) {
      this.presenter = presenter;
      this.callChat = callChat;
   }

   public void run() {
      try {
         presenter.readMessage(this.callChat, true);
         if (presenter.view != null) {
            presenter.view.notifyMessageUI(this.callChat);
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // The save sits in finally, so the bean is stored even when marking it read or updating
         // the view throws.
         CallPresenter owner = presenter;
         owner.saveChatBean(owner.realm, this.callChat);
      }

   }
}

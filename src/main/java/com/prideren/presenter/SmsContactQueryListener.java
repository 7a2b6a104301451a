/*
 * Receives the contact found for the number an SMS is being sent to. When the user is logged in
 * and the contact is not the user's own account, it updates the contact in Realm and opens
 * SMSActivity with the contact's id and phone, the message text and the presenter's recordPath. It
 * then closes the new SMS page. Sending to oneself only shows a toast, and lookup errors are shown
 * as a toast with the returned message.
 */
package com.prideren.presenter;

import android.content.Intent;
import android.os.Bundle;

import app.sms.HttpUtil;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.libcore.view.ToastHelper;
import com.prideren.Activites.SMSActivity;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.RealmDBUtil;

class SmsContactQueryListener implements HttpUtil.ContactSearchCallback {
   final String query;
   final NewSMSPresenter presenter;

   SmsContactQueryListener(NewSMSPresenter presenter, String query) {
      this.presenter = presenter;
      this.query = query;
   }

   public void onContact(ContactDBBean contact) {
      // When ensureLoggedIn returns false, nothing else happens here.
      if (BrowserUtils.ensureLoggedIn(presenter.activity)) {
         if (contact != null && BrowserUtils.isLoggedInAs(contact.getUser_id())) {
            ToastHelper.getInstance().show(R.string.sms_send_myself);
         } else {
            RealmDBUtil db = new RealmDBUtil();
            db.updateContact(contact, 0);
            db.closeRealm();
            Bundle bundle = new Bundle();
            bundle.putInt("id", contact.getUser_id());
            bundle.putString("phone", contact.getPhone());
            // query holds the message text passed in by sendSmsWithCheck.
            bundle.putString("query", this.query);
            bundle.putString("recordPath", presenter.recordPath);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(presenter.activity, SMSActivity.class);
            presenter.activity.startActivity(intent);
            if (presenter.view != null) {
               presenter.view.closePage();
            }
         }
      }

   }

   public void onError(String message) {
      ToastHelper.getInstance().show(message);
   }
}

package com.prideren.Activites;

import android.view.View;

import com.prideren.Adapters.SmsChatAdapter;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.SmsChatDBBean;

/**
 * Taps in the chat list: a message's speaker plays it, a failed message offers a resend, the
 * peer's avatar opens the peer's details and a shared card opens the carded contact's details.
 */
class SmsItemClickListener implements SmsChatAdapter.OnSmsChatActionListener {
    final SMSActivity activity;

    SmsItemClickListener(SMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageClick(View view, int position, SmsChatDBBean msg) {
        // A tap before the presenter is set does nothing.
        if (this.activity.presenter != null) {
            this.activity.presenter.speakMessage(msg);
        }
    }

    @Override
    public void onResendClick(View view, int position, SmsChatDBBean msg) {
        SMSActivity.callShowResendDialog(this.activity, msg);
    }

    @Override
    public void onAvatarClick(View view, int position, SmsChatDBBean msg) {
        // The peer is taken from the presenter, not from the tapped message.
        if (this.activity.presenter != null) {
            this.activity.presenter.openContactDetails();
        }
    }

    @Override
    public void onContactClick(View view, int position, ContactDBBean contact) {
        // A card without a contact is ignored, so nothing opens for it.
        if (contact != null) {
            ContactsDetailsActivity.start(this.activity, contact.getUser_id());
        }
    }
}

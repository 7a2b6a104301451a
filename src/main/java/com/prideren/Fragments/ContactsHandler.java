/*
 * Handles refresh ticks from ContactsFragment's timer: message 1 redraws the whole list once the
 * adapter exists, and other codes are ignored.
 */
package com.prideren.Fragments;

import android.os.Handler;
import android.os.Message;

class ContactsHandler extends Handler {
    final ContactsFragment fragment;

    ContactsHandler(ContactsFragment contactsFragment) {
        this.fragment = contactsFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
            break;

        }
    }
}

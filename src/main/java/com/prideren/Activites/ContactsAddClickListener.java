/*
 * Handles taps on the contacts screen's add icon by logging the tap and opening ContactsActivity's
 * popup menu next to that icon.
 */
package com.prideren.Activites;

import android.view.View;

import com.ixberia.logger.ILog;

class ContactsAddClickListener implements View.OnClickListener {
    final ContactsActivity contactsActivity;

    ContactsAddClickListener(ContactsActivity contactsActivity) {
        this.contactsActivity = contactsActivity;
    }

    @Override
    public void onClick(View view) {
        ILog.i("ContactsActivity imageView_new click!");
        // The popup is anchored to newContactsIcon, the same view ContactsPageChangeListener hides
        // on page 0.
        this.contactsActivity.popupMenu.showAtAnchorView(this.contactsActivity.newContactsIcon, 2, 0, 0, 0);
    }
}

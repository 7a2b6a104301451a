/*
 * Closes the contacts screen when the bound view is clicked, by finishing ContactsActivity.
 */
package com.prideren.Activites;

import android.view.View;

class ContactsFinishClickListener implements View.OnClickListener {
    final ContactsActivity contactsActivity;

    ContactsFinishClickListener(ContactsActivity contactsActivity) {
        this.contactsActivity = contactsActivity;
    }

    @Override
    public void onClick(View v) {
        this.contactsActivity.finish();
    }
}

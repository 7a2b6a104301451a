/*
 * Runs the contact search when the keyboard's Search action fires (ID 4, IME_ACTION_SEARCH) or a
 * key event with Enter's key code 66 arrives. It returns false so default handling continues.
 */
package com.prideren.Activites;

import android.view.KeyEvent;
import android.widget.TextView;

class NewContactsEditorActionListener implements TextView.OnEditorActionListener {
    final NewContactsActivity newContactsActivity;

    NewContactsEditorActionListener(NewContactsActivity newContactsActivity) {
        this.newContactsActivity = newContactsActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 4 || (event != null && event.getKeyCode() == 66)) {
            this.newContactsActivity.searchContact();
        }
        return false;
    }
}

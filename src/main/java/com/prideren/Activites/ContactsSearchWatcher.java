package com.prideren.Activites;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixberia.logger.ILog;

/**
 * Turns each edit of the contacts search box into a filter call on ContactsActivity, using the
 * trimmed text as the key.
 */
class ContactsSearchWatcher implements TextWatcher {
    final ContactsActivity contactsActivity;

    ContactsSearchWatcher(ContactsActivity contactsActivity) {
        this.contactsActivity = contactsActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String filterKey = s.toString().trim();
        // needRefresh swallows one empty-text change. If the flag is set and the key is empty,
        // only the flag is cleared. Otherwise the flag is cleared and the filter runs. For
        // example, needRefresh true and text "  " trims to "" and runs no filter.
        if (!this.contactsActivity.needRefresh || !TextUtils.isEmpty(filterKey)) {
            this.contactsActivity.needRefresh = false;
            ILog.i("ContactsActivity searchEditText: " + filterKey);
            this.contactsActivity.filterContacts(filterKey);
            return;
        }
        this.contactsActivity.needRefresh = false;
    }
}

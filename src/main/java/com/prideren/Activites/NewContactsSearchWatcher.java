/*
 * Mirrors the phone-number input into a search preview row. Empty text hides the row. Otherwise
 * the row is shown with a country flag, a dialing prefix and the typed number.
 */
package com.prideren.Activites;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixberia.browser.R;
import com.ixberia.logger.ILog;

class NewContactsSearchWatcher implements TextWatcher {
    final NewContactsActivity newContactsActivity;

    NewContactsSearchWatcher(NewContactsActivity newContactsActivity) {
        this.newContactsActivity = newContactsActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ILog.i("NewContactsActivity initView afterTextChanged: " + s.toString());
        // 8 and 0 are View.GONE and View.VISIBLE. Both null and empty text count as empty here.
        if (TextUtils.isEmpty(s)) {
            this.newContactsActivity.searchLayout.setVisibility(8);
            return;
        }
        this.newContactsActivity.searchLayout.setVisibility(0);
        // A zero countryImageId takes the fallback below: the ic_cn drawable and a fixed "+86"
        // prefix. Otherwise the chosen flag is shown.
        if (this.newContactsActivity.countryImageId != 0) {
            this.newContactsActivity.searchCountryIcon.setImageResource(this.newContactsActivity.countryImageId);
            // Copies the prefix from countryNumberText and the number from searchPhoneEdit, not
            // from s.
            this.newContactsActivity.searchNumberText.setText(this.newContactsActivity.countryNumberText.getText());
            this.newContactsActivity.searchPhoneText.setText(this.newContactsActivity.searchPhoneEdit.getText());
            return;
        }
        this.newContactsActivity.searchCountryIcon.setImageResource(R.drawable.ic_cn);
        this.newContactsActivity.searchNumberText.setText("+86");
        this.newContactsActivity.searchPhoneText.setText(this.newContactsActivity.searchPhoneEdit.getText());
    }
}

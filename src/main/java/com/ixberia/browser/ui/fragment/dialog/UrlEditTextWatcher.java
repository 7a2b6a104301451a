/*
 * Drives the URL dialog on every text change: it reloads suggestions for the new text, switches
 * the clear icon and the cancel/search button, and relabels the quick-word row.
 */
package com.ixberia.browser.ui.fragment.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;

class UrlEditTextWatcher implements TextWatcher {
    final com.ixberia.browser.ui.fragment.dialog.UrlEdit dialog;

    UrlEditTextWatcher(com.ixberia.browser.ui.fragment.dialog.UrlEdit dialog){
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        dialog.loadSuggestions(input);
        // 判断URL是否正常
        if (!TextUtils.isEmpty(input) && !BrowserUtils.isUrl(input)&& input.length()  > 0) {
            dialog.clearIcon.setVisibility(View.VISIBLE);
            dialog.cancelText.setText(R.string.text_search);
        } else {
            dialog.clearIcon.setVisibility(View.GONE);
            dialog.cancelText.setText(R.string.cancel);
        }
        // Runs last so the row reflects whether the field is now empty.
        dialog.fillQuickWords();
    }
}

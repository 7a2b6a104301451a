/*
 * After each text change, switches DirectoryFragment's search bar between two states. Empty text
 * shows the time, hides and disables the clear button, and labels the button cancel. Any text
 * hides the time, shows and enables clear, and labels the button search.
 */
package com.prideren.Fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixberia.browser.R;

class SearchTextWatcher implements TextWatcher {
    final DirectoryFragment fragment;

    SearchTextWatcher(DirectoryFragment directoryFragment) {
        this.fragment = directoryFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null || s.length() == 0) {
            fragment.mClearImg.setVisibility(View.INVISIBLE);
            fragment.mTimeTxt.setVisibility(View.VISIBLE);
            fragment.mClearImg.setOnClickListener(null);
            fragment.mCancelTxt.setText(R.string.cancel);
            // DirectoryFragment.onClick reads this tag to choose between leaving the screen
            // (false) and searching (true).
            fragment.mCancelTxt.setTag(false);
        } else {
            fragment.mClearImg.setVisibility(View.VISIBLE);
            fragment.mTimeTxt.setVisibility(View.GONE);
            // Clear taps work only while text exists; the listener is removed again when the box
            // empties.
            fragment.mClearImg.setOnClickListener(fragment);
            fragment.mCancelTxt.setText(R.string.text_search);
            fragment.mCancelTxt.setTag(true);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

}

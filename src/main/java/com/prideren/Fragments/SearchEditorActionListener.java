/*
 * Runs a search when the keyboard's search action is pressed in DirectoryFragment's search box: it
 * hides the keyboard and passes the box's text to the presenter.
 */
package com.prideren.Fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixberia.logger.ILog;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final DirectoryFragment fragment;

    SearchEditorActionListener(DirectoryFragment directoryFragment) {
        this.fragment = directoryFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ILog.i("DirectoryActivity onEditorAction mSearchEdit=" + fragment.mSearchEdit);
            if (fragment.mSearchEdit != null) {
                fragment.hideKeyboard(fragment.mSearchEdit);
                String text = fragment.mSearchEdit.getText().toString();
                fragment.presenter.search(text, fragment.getActivity());
                // Returning true marks the action as handled; any other action, or a null
                // mSearchEdit, returns false so the default handling goes on.
                return true;
            }

        }
        return false;
    }
}

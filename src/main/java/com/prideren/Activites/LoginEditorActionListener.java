/*
 * Starts login when the keyboard action is Done (ID 6, EditorInfo.IME_ACTION_DONE).
 */
package com.prideren.Activites;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity loginActivity;

    LoginEditorActionListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 6) {
            this.loginActivity.startLogin();
        }
        // Returning false leaves the action unconsumed, so the TextView's default Done handling
        // still runs.
        return false;
    }
}

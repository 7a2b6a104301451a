/*
 * Keeps EditWordDialog's wordEdit text to a number no greater than 100 and clears text that
 * doesn't parse, then refreshes the sure button after every edit.
 */
package com.game.dialog;

import android.text.Editable;
import android.text.TextWatcher;

class EditWordTextWatcher implements TextWatcher {
    final EditWordDialog owner;

    EditWordTextWatcher(EditWordDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            // Example: 150 is replaced by 100 and -5 is kept. Text such as abc, or a digit string
            // past the int range, throws and is cleared.
            try {
                int limit = Integer.valueOf(s.toString()).intValue();
                if ((limit > 100) && (owner.wordEdit != null)) {
                    owner.wordEdit.setText("100");
                }
            } catch (Exception e) {
                if (owner.wordEdit != null) {
                    owner.wordEdit.setText("");
                }
            }
        }
        owner.updateSureButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

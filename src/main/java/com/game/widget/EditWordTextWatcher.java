/*
 * Ties the visibility of an EditWordView's sureButton to whether its field holds any text, checked
 * after each edit.
 */
package com.game.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the sure button of an EditWordView only while its field holds text.
 */
class EditWordTextWatcher implements TextWatcher {
    final EditWordView view;

    EditWordTextWatcher(EditWordView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Does nothing when the view has no sureButton. GONE rather than INVISIBLE means the
        // hidden button takes no layout space.
        if (view.sureButton != null) {
            view.sureButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Appends a quick-word button's current label to the end of the URL field and moves the cursor
 * after it. For example, "example" plus ".com" gives "example.com". The setText fires the field's
 * watchers.
 */
package com.ixberia.browser.ui.fragment.dialog;

import android.view.View;
import android.widget.TextView;

class WordAppendListener implements View.OnClickListener {
    final UrlEdit dialog;
    final TextView wordView;
    WordAppendListener(UrlEdit dialog,TextView wordView){
        this.dialog = dialog;
        this.wordView = wordView;
    }

    @Override
    public void onClick(View v) {
        String word = wordView.getText().toString();
        String userInput = dialog.searchEdit.getText().toString()+word;
        dialog.searchEdit.setText(userInput);
        dialog.searchEdit.setSelection(userInput.length());
    }
}

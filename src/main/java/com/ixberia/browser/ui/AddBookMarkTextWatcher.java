/*
 * Reacts to edits in the bookmark form: after each change it shows the save button only when both
 * the title and URL fields hold text, then copies the current title into three preview labels of
 * AddBookMarkActivity.
 */
package com.ixberia.browser.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AddBookMarkTextWatcher implements TextWatcher {
  /**
   * Activity whose edit fields this watcher reads and whose button and labels it updates, all
   * through direct field access.
   */
  final AddBookMarkActivity activity;
  AddBookMarkTextWatcher(AddBookMarkActivity addBookMarkActivity) {
    this.activity = addBookMarkActivity;
  }

  @Override public void afterTextChanged(Editable editable) {
      if (this.activity.mTitleEdit.getText() != null
              && this.activity.mTitleEdit.getText().length() > 0
              && this.activity.mUrlEdit.getText() != null
              && this.activity.mUrlEdit.getText().length() > 0) {
          activity.updateSaveButton(View.VISIBLE);
      } else {
          activity.updateSaveButton(View.GONE);
      }
      // Runs on every change, empty or not, so the three previews keep mirroring the title field
      // even after it is cleared.
      activity.mTitleShowTxt.setText(this.activity.mTitleEdit.getText().toString());
      activity.mLogoTitleTxt.setText(this.activity.mTitleEdit.getText().toString());
      activity.mDestopTxt.setText(this.activity.mTitleEdit.getText().toString());
  }

  @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
  }
}

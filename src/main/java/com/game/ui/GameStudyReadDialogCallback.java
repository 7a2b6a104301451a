/*
 * Reacts to the outcome of an operation for the study screen's read dialog: failure closes a shown
 * dialog, while success creates the dialog if needed, fills it with the presenter's word text and
 * shows it as non-cancelable.
 */
package com.game.ui;

import com.ixberia.browser.listener.OperationCallback;
import com.game.dialog.GameReadDialog;

class GameStudyReadDialogCallback implements OperationCallback {
  final GameStudyActivity activity;

  GameStudyReadDialogCallback(GameStudyActivity gameStudyActivity) {
    this.activity = gameStudyActivity;
  }

  @Override
  public void onFail() {
    GameReadDialog readDialog = this.activity.readDialog;
    if (readDialog != null && readDialog.isShown()) {
      this.activity.readDialog.dismiss();
    }
  }

  @Override
  public void onSuccess() {
    if (this.activity.readDialog == null) {
      this.activity.readDialog = GameReadDialog.getInstance();
    }
    // Returning when the dialog is already shown avoids a second show of a dialog that is already
    // on screen.
    if (this.activity.readDialog.isShown()) {
      return;
    }
    this.activity.readDialog.setEnabled(false);
    if (this.activity.presenter != null) {
      this.activity.readDialog.withWords(this.activity.presenter.getWordText());
    }
    this.activity.readDialog.setListener(this.activity);
    this.activity.readDialog.setCancelable(false);
    this.activity.readDialog.show(this.activity.getSupportFragmentManager(), "read_dialog");
  }
}

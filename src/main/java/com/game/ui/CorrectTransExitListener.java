/*
 * Dialog button handler that plays tap feedback and closes the dialog, taking no further action on
 * the activity or its presenter.
 */
package com.game.ui;

import android.content.DialogInterface;

import app.speech.StudySettings;

class CorrectTransExitListener implements DialogInterface.OnClickListener {
  final CorrectTransActivity activity;

  CorrectTransExitListener(CorrectTransActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    StudySettings.playTapFeedback(activity);
    dialog.dismiss();
  }
}

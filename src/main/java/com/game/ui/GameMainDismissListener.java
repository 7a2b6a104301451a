/*
 * Dialog button handler that plays the study tap feedback on the main game activity and then
 * closes the dialog, leaving the activity running.
 */
package com.game.ui;

import android.content.DialogInterface;

import app.speech.StudySettings;

class GameMainDismissListener implements DialogInterface.OnClickListener {
  final GameMainActivity activity;

  GameMainDismissListener(GameMainActivity gameMainActivity) {
    this.activity = gameMainActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    StudySettings.playTapFeedback(this.activity);
    dialog.dismiss();
  }
}

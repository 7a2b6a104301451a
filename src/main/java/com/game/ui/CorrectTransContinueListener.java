/*
 * Dialog button handler that closes the dialog, plays tap feedback, then asks the activity's
 * presenter to fetch the group from the network, doing nothing more when no presenter exists.
 */
package com.game.ui;

import android.content.DialogInterface;

import app.speech.StudySettings;

class CorrectTransContinueListener implements DialogInterface.OnClickListener {
  final CorrectTransActivity activity;

  CorrectTransContinueListener(CorrectTransActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
    StudySettings.playTapFeedback(activity);
    if (activity.presenter != null) {
      activity.presenter.fetchGroupFromNet();
    }
  }
}

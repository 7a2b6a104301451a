/*
 * Dialog button handler on the study screen that only closes the dialog, with no feedback sound
 * and no call into the activity.
 */
package com.game.ui;

import android.content.DialogInterface;

class GameStudyDismissListener implements DialogInterface.OnClickListener {
  final GameStudyActivity activity;

  GameStudyDismissListener(GameStudyActivity gameStudyActivity) {
    this.activity = gameStudyActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

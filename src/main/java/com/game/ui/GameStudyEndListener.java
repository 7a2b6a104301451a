/*
 * Dialog button handler that ends the study session: it closes the dialog and logs before calling
 * the activity's onDialogConfirmed, which therefore runs after the dismissal.
 */
package com.game.ui;

import android.content.DialogInterface;

import com.ixberia.logger.ILog;

class GameStudyEndListener implements DialogInterface.OnClickListener {
  final GameStudyActivity activity;

  GameStudyEndListener(GameStudyActivity gameStudyActivity) {
    this.activity = gameStudyActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    ILog.i("Study: GameStudyActivity is ended study!!");
    this.activity.onDialogConfirmed();
  }
}

/*
 * Exit button handler that closes the dialog, logs, plays tap feedback, opens MainActivity and
 * finishes GameMainActivity.
 */
package com.game.ui;

import android.content.DialogInterface;

import app.speech.StudySettings;

import com.ixberia.browser.ui.MainActivity;
import com.ixberia.logger.ILog;
import com.zenvalix.utils.ActivityNavigator;

class GameMainExitListener implements DialogInterface.OnClickListener {
  final GameMainActivity activity;

  GameMainExitListener(GameMainActivity gameMainActivity) {
    this.activity = gameMainActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    ILog.i("Exit language study GameMainActivity!!");
    StudySettings.playTapFeedback(this.activity);
    ActivityNavigator.startActivity(this.activity, MainActivity.class);
    // Finishing after MainActivity is started removes the game screen, so going back from
    // MainActivity does not return here.
    this.activity.finish();
  }
}

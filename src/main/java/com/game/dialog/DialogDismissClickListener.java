/*
 * Close-image click handler for GameHistoryDialog that plays the tap feedback and then dismisses
 * the dialog.
 */
package com.game.dialog;

import android.view.View;

import app.speech.StudySettings;

class DialogDismissClickListener implements View.OnClickListener {
    final GameHistoryDialog owner;

    DialogDismissClickListener(GameHistoryDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        StudySettings.playTapFeedback(owner.getContext());
        owner.dismiss();
    }
}

/*
 * Sure-button click handler for TipDialog: it plays tap feedback and, if a sure listener is set,
 * calls it with the dialog and the sure view's id as the which argument.
 */
package com.game.dialog;

import android.view.View;

import com.ixberia.browser.R;
import app.speech.StudySettings;

class TipDialogSureClickListener implements View.OnClickListener {
    final TipDialog owner;

    TipDialogSureClickListener(TipDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        StudySettings.playTapFeedback(owner.getContext());
        if (owner.sureListener != null) {
            owner.sureListener.onClick(owner, R.id.txt_dialog_sure);
        }
    }
}

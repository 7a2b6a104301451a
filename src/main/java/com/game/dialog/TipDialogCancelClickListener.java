/*
 * Cancel-button click handler for TipDialog: it plays tap feedback, then calls any cancel
 * listener, passing the dialog and the cancel view's id as the which argument.
 */
package com.game.dialog;

import android.view.View;

import com.ixberia.browser.R;
import app.speech.StudySettings;

class TipDialogCancelClickListener implements View.OnClickListener {
    final TipDialog owner;

    TipDialogCancelClickListener(TipDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        StudySettings.playTapFeedback(owner.getContext());
        if (owner.cancelListener != null) {
            owner.cancelListener.onClick(owner, R.id.txt_dialog_cancel);
        }
    }
}

/*
 * Handles a dialog button by playing tap feedback for the fragment's activity and then dismissing
 * the dialog, with nothing else done.
 */
package com.game.fragment;

import android.content.DialogInterface;

import app.speech.StudySettings;

class EditGroupDialogClickListener implements DialogInterface.OnClickListener {

    final EditGroupFragment fragment;

    EditGroupDialogClickListener(EditGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        StudySettings.playTapFeedback(fragment.getActivity());
        dialog.dismiss();
    }
}

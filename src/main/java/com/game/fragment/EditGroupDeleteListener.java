/*
 * Handles a dialog button for one GameInfo: it closes the dialog, logs the name, plays tap
 * feedback and then passes the model to the fragment presenter's deleteWord.
 */
package com.game.fragment;

import android.content.DialogInterface;

import app.bean.GameInfo;
import app.speech.StudySettings;

import com.ixberia.logger.ILog;

class EditGroupDeleteListener implements DialogInterface.OnClickListener {

    final EditGroupFragment fragment;
    final GameInfo model;

    EditGroupDeleteListener(EditGroupFragment fragment, GameInfo model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        ILog.i("Edit: EditGroupFragment onDelete " + model.name);
        StudySettings.playTapFeedback(fragment.getActivity());
        // If either the presenter or the adapter is null, deleteWord is not called, so only the
        // dismiss, the log and the feedback take place.
        if (fragment.presenter != null && fragment.adapter != null) {
            fragment.presenter.deleteWord(model);
        }
    }
}

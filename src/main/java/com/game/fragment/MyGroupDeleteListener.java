/*
 * Handles a dialog button for one GameInfo: it closes the dialog, logs the name, plays tap
 * feedback and then passes the model to the fragment presenter's deleteGroup.
 */
package com.game.fragment;

import android.content.DialogInterface;

import app.bean.GameInfo;
import app.speech.StudySettings;

import com.ixberia.logger.ILog;

class MyGroupDeleteListener implements DialogInterface.OnClickListener {

    final MyGroupFragment fragment;
    final GameInfo model;

    MyGroupDeleteListener(MyGroupFragment fragment, GameInfo model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        ILog.i("Edit: MyGroupFragment onDelGroup item is " + model.name);
        StudySettings.playTapFeedback(fragment.getActivity());
        // If either the presenter or the adapter is null, deleteGroup is not called, so only the
        // dismiss, the log and the feedback take place.
        if (fragment.presenter != null && fragment.adapter != null) {
            fragment.presenter.deleteGroup(model);
        }
    }
}

/*
 * Handles a dialog button for one ItemInfo: it closes the dialog, logs the item's text, plays tap
 * feedback and then passes the item to the fragment presenter's uploadGroup.
 */
package com.game.fragment;

import android.content.DialogInterface;

import app.bean.ItemInfo;
import app.speech.StudySettings;

import com.ixberia.logger.ILog;

class EditGroup2DeleteListener implements DialogInterface.OnClickListener {

    final EditGroup2Fragment fragment;
    final ItemInfo model;

    EditGroup2DeleteListener(EditGroup2Fragment fragment, ItemInfo model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ILog.i("Edit: EditGroup2Fragment onDelete model is " + model.text);
        StudySettings.playTapFeedback(fragment.getActivity());
        // If either the presenter or the adapter is null, the presenter call is skipped, so the
        // click only dismisses, logs and gives feedback.
        if (fragment.presenter != null && fragment.adapter != null) {
            fragment.presenter.uploadGroup(model);
        }
    }
}

/*
 * Message sink for GameReadDialog. Message 6 with arg2 of 1 carries recognition results, which go
 * to handleResults. Messages 2 to 6 with arg2 of 2 carry a volume percent, which is applied to the
 * record icon while the dialog is recording.
 */
package com.game.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ReadDialogHandler extends Handler {
    final GameReadDialog owner;

    ReadDialogHandler(GameReadDialog dialog) {
        owner = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                if (msg.arg2 == 1) {
                    Bundle data = msg.getData();
                    // The array form is preferred; the single-string form is only read when no
                    // array is present.
                    String[] results = data.getStringArray("results");
                    // The offline recognizer's handler, shared with the other screens, sends one text.
                    if (results == null && data.getString("results") != null) {
                        results = new String[]{data.getString("results")};
                    }
                    owner.handleResults(results);
                }
                // falls through: the volume update is checked for this message as well
            case 2:
            case 3:
            case 4:
            case 5:
                if (msg.arg2 == 2) {
                    // mState 2 is GameReadDialog's RECORDING_STATE; volume updates that arrive
                    // outside recording are dropped.
                    if (owner.recordButton != null && owner.mState == 2) {
                        int percent = msg.getData().getInt("volumePercent");
                        owner.setRecordLevel(true, percent);
                    }
                }
                break;
        }
    }
}

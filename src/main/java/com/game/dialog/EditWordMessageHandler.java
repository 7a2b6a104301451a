/*
 * Handler for EditWordDialog that turns message 1, posted by EditWordUploadTask with the uploaded
 * WordEntry, into either an error callback or a success callback followed by dismissal.
 */
package com.game.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixberia.browser.R;
import com.zenvalix.TApplication;
import app.bean.WordEntry;

class EditWordMessageHandler extends Handler {
    final EditWordDialog owner;

    EditWordMessageHandler(EditWordDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            WordEntry entry = (WordEntry) msg.obj;
            // A null entry or an id of -1 counts as failure: the sure button is made visible so
            // the user can submit again, and the dialog stays open.
            if ((entry == null) || (entry.id == -1)) {
                owner.sureBtn.setVisibility(View.VISIBLE);
                if (owner.callback != null) {
                    owner.callback.onError(TApplication.getInstance().getString(R.string.operation_error));
                }
            } else {
                owner.currentWord = entry;
                if (owner.callback != null) {
                    owner.callback.onSuccess(owner.currentWord);
                }
                owner.dismiss();
            }
        }
    }
}

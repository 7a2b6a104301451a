package com.zenvalix.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog that is stopped from the code that started the work.
 */
public class ProgressTracker extends ProgressDialog {

    public ProgressTracker(Context context) {
        super(context);
    }

    /**
     * Closes the dialog if it is showing; with dismiss false it is only hidden and can be shown
     * again.
     */
    public void stop(Context context, boolean dismiss) {
        // Nothing to do when not showing, so stop may be called more than once.
        if (!isShowing()) {
            return;
        }
        if (dismiss) {
            dismiss();
        } else {
            hide();
        }
    }
}

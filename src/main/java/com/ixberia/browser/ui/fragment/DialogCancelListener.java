/*
 * Click handler that only dismisses the dialog it is attached to, whichever button was pressed.
 */
package com.ixberia.browser.ui.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final WebFragment fragment;

    DialogCancelListener(WebFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}

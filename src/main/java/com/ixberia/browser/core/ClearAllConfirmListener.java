/*
 * Positive-button handler for the clear-all prompt. It dismisses the prompt, then closes the page
 * index dialog, then reports onIndexClosed to that dialog's listener when one is set.
 */
package com.ixberia.browser.core;

import android.content.DialogInterface;

class ClearAllConfirmListener implements DialogInterface.OnClickListener {

    final ToolbarClickListener owner;

    ClearAllConfirmListener(ToolbarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // owner.owner is the PageIndexDialog behind the toolbar listener, so the index dialog
        // closes together with the prompt.
        owner.owner.dismissAndRecycle();
        if (owner.owner.listener != null) {
            owner.owner.listener.onIndexClosed();
        }
    }
}

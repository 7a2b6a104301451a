/*
 * Negative-button handler for the clear-all prompt built by ToolbarClickListener; it only
 * dismisses that prompt and closes no pages.
 */
package com.ixberia.browser.core;

import android.content.DialogInterface;

class ClearAllCancelListener implements DialogInterface.OnClickListener {

    final ToolbarClickListener owner;

    ClearAllCancelListener(ToolbarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Applies the search engine picked in a list dialog and then closes the dialog.
 */
package com.ixberia.browser.ui;

import android.content.DialogInterface;

import com.garralia.webview.state.WebViewSettings;

final class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
    ChoiceDialogClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index into searchEngineUrls, so the rows must follow that
        // array's order.
        WebViewSettings.setSearchUrl(WebViewSettings.searchEngineUrls[which]);
        dialog.dismiss();
    }
}

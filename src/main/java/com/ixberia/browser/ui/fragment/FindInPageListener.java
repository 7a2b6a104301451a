/*
 * Find-in-page confirm handler. It dismisses the dialog, reads the typed text and stores it on the
 * WebFragment as findText. It then asks the current page's WebView to highlight all matches
 * through findAll.
 */
package com.ixberia.browser.ui.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.garralia.webview.EotuWebView;
import com.zenvalix.utils.StringUtils;

class FindInPageListener implements DialogInterface.OnClickListener {

    final WebFragment fragment;

    /**
     * 输入框
     */
    final EditText searchInput;

    FindInPageListener(WebFragment fragment, EditText searchInput) {
        this.fragment = fragment;
        this.searchInput = searchInput;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String text = searchInput.getText().toString();
        // Empty input stops here, leaving the previous findText untouched and starting no search.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        fragment.findText = text;
        ((EotuWebView) fragment.presenter.getCurrentView()).getWebView().findAll(text);
    }

}

/*
 * Confirm-button callback for the history screen's clear dialog. It dismisses the dialog and wipes
 * history, bookmarks and the search log through the static clearRecords. It then has the
 * fragment's presenter reload so the emptied list shows, and finally toasts a success message.
 */
package com.ixberia.browser.ui.fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.SearchLogStore;
import com.ixberia.libcore.view.ToastHelper;

public class ClearCacheListener implements MaterialDialog.SingleButtonCallback {

    final BrowserHistoryFragment fragment;

    ClearCacheListener(BrowserHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // Records are cleared before loadData so that the reload reads the already emptied stores.
        clearRecords();
        fragment.presenter.loadData();
        ToastHelper.getInstance().show(fragment.getString(R.string.label_clear_success));
    }

    /** Clears the browsing history, the bookmarks and the search log; the settings screen clears records so too. */
    public static void clearRecords() {
        EotuProviderWrapper.getInstance().clearHistory();
        BookmarkSync.clearBookmarks();
        SearchLogStore.getInstance().clearAll();
    }

}

/*
 * Confirm handler for history deletion, where the target given at construction picks the scope. A
 * null target deletes every selected entry, a CachedItem goes to deleteItem and a String goes to
 * deleteDay. Afterwards the selection is cleared and the fragment's view state refreshed.
 */
package com.ixberia.browser.ui.fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.browser.model.CachedItem;

class HistoryDeleteListener implements MaterialDialog.SingleButtonCallback {

    final BrowserHistoryFragment fragment;
    final Object target;

    HistoryDeleteListener(BrowserHistoryFragment fragment, Object target) {
        this.fragment = fragment;
        this.target = target;
    }

    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        if (target == null) {
            fragment.presenter.deleteSelected(fragment.presenter.getSelectedMap());
        } else if (target instanceof CachedItem) {
            fragment.presenter.deleteItem((CachedItem) target);
        } else if  (target instanceof String)  {
            fragment.presenter.deleteDay((String) target);
        }
        fragment.presenter.clearSelection();
        fragment.refreshViewState();
    }

}

/*
 * Click handler that wipes the search history: it empties the dialog's in-memory item list, clears
 * the stored search log, then redraws the adapter.
 */
package com.ixberia.browser.ui.fragment.dialog;

import android.view.View;

import com.ixberia.browser.providers.SearchLogStore;

class UrlEditClearListener implements View.OnClickListener{
    final UrlEdit.SearchAdapter adapter;
    UrlEditClearListener(UrlEdit.SearchAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void onClick(View v) {
        adapter.urlEdit.items.clear();
        SearchLogStore.getInstance().clearAll();
        adapter.notifyDataSetChanged();
    }
}

/*
 * Handles clicks on one LanguageAdapter row. When the adapter has no selected language, or a
 * different one, it writes this row's language into selectedLanguage and calls refresh. A click on
 * the row that is already selected does nothing.
 */
package com.ixberia.browser.adpater;

import android.text.TextUtils;
import android.view.View;

class LanguageItemClickListener implements View.OnClickListener {
    final LanguageAdapter adapter;
    final String language;

    LanguageItemClickListener(LanguageAdapter adapter, String language) {
        this.adapter = adapter;
        this.language = language;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(this.adapter.selectedLanguage) || !this.adapter.selectedLanguage.equals(this.language)) {
            this.adapter.selectedLanguage = this.language;
            this.adapter.refresh();
        }
    }
}

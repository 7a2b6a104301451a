package com.prideren.Adapters;

import android.view.View;

import com.prideren.Beans.LanguageBean;

/**
 * Click handler for a multi-select row. On tap it sends the language code to the adapter
 * listener's onLanguageChecked, along with the selection state captured at bind time rather than
 * the state at tap time. It does nothing if no listener is set.
 */
class LanguageSelectListener implements View.OnClickListener {


    final LanguageAdapter2 adapter;
    final boolean selected;
    final LanguageBean language;


    LanguageSelectListener(LanguageAdapter2 adapter, LanguageBean language, boolean selected) {
        this.adapter = adapter;
        this.selected = selected;
        this.language = language;
    }


    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onLanguageChecked(language.lang_code, selected);
        }
    }


}

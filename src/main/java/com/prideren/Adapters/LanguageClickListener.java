package com.prideren.Adapters;

import android.view.View;

import com.prideren.Beans.LanguageBean;

/**
 * Click handler for a row outside multi-select mode. On tap it passes the bound language's code to
 * the adapter's listener, read at click time, and does nothing if none is set.
 */
class LanguageClickListener implements View.OnClickListener {


    final LanguageAdapter2 adapter;
    final LanguageBean language;


    LanguageClickListener(LanguageAdapter2 adapter, LanguageBean language) {
        this.adapter = adapter;
        this.language = language;
    }


    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onLanguageClicked(language.lang_code);
        }
    }


}

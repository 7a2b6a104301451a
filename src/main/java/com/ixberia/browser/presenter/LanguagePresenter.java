/*
 * Supplies the view with the fixed list of supported languages from LocaleUtils. showLanguages
 * does nothing once detachView has cleared the view.
 */
package com.ixberia.browser.presenter;

import android.content.Context;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.view.LanguageView;
import com.ixberia.libcore.utils.LocaleUtils;

import java.util.Arrays;
import java.util.List;

public class LanguagePresenter extends BasePresenter {

    private Context context;

    private LanguageView languageView;

    public LanguagePresenter(Context context, LanguageView languageView) {
        this.context = context;
        this.languageView = languageView;
    }

    public void showLanguages() {
        // Arrays.asList gives a fixed-size view of the array, passed on as a raw List.
        List languages = Arrays.asList(LocaleUtils.SUPPORTED_LANGUAGES);
        if (languageView != null) {
            languageView.showLanguages(languages);
        }
    }

    @Override
    protected void detachView() {
        languageView = null;
    }

    protected void onAttach() {

    }

}

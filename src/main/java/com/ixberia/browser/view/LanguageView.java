package com.ixberia.browser.view;

import java.util.List;

/**
 * The language list as LanguagePresenter drives it.
 */
public interface LanguageView {
    /**
     * The languages to choose from, as the text shown.
     */
    void showLanguages(List<String> languages);
}

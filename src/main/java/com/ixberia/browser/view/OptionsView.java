package com.ixberia.browser.view;

import java.util.List;

/**
 * A screen that lists the options OptionsPresenter loads.
 */
public interface OptionsView {
    /**
     * Shows the loaded options as text rows.
     */
    void showOptions(List<String> options);
}

/*
 * Hands the configured options to the options view; no background work is held, so unsubscribe has
 * nothing to release.
 */
package com.ixberia.browser.presenter;

import com.ixberia.base.AppConfig;
import com.ixberia.base.BasePresenter;
import com.ixberia.browser.view.OptionsView;

import java.util.Arrays;
import java.util.List;

public class OptionsPresenter extends BasePresenter {
    private OptionsView view;

    public OptionsPresenter(OptionsView view) {
        this.view = view;
    }

    @Override
    protected void detachView() {
        view = null;
    }

    public void loadOptions() {
        // Must run while the view is attached, because detachView sets it to null. Arrays.asList
        // gives a fixed-size list backed by the options array.
        List list = Arrays.asList(AppConfig.options);
        view.showOptions(list);
    }

    @Override
    protected void unsubscribe() {
    }
}

/*
 * Main-thread handler for a SettingsPresenter integer result. A 200 reports success to the
 * attached view; any other code, 0 included, shows AppConfig's error message for it as a toast.
 */
package com.ixberia.browser.presenter;

import com.ixberia.base.AppConfig;
import com.ixberia.libcore.view.ToastHelper;

import rx.functions.Action1;

class ValidateResultSubscriber implements Action1<Integer> {
    final SettingsPresenter presenter;

    ValidateResultSubscriber(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Integer result) {
        if (result.intValue() == 200) {
            if (presenter.view != null) {
                presenter.view.onPayPasswordResult(true);
            }
        } else {
            ToastHelper.getInstance().show(AppConfig.getErrorMessage(result.intValue()));
        }
    }
}

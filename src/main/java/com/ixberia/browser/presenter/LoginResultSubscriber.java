/*
 * Main-thread handler for the password-change code. A 200 tells the attached view the change
 * succeeded; any other code, including 0 from an exception, is shown as a toast with AppConfig's
 * message for that code.
 */
package com.ixberia.browser.presenter;

import com.ixberia.base.AppConfig;
import com.ixberia.libcore.view.ToastHelper;

import rx.functions.Action1;

class LoginResultSubscriber implements Action1<Integer> {
    final LoginPresenter presenter;

    LoginResultSubscriber(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Integer result) {
        if (result.intValue() == 200) {
            if (presenter.view != null) {
                presenter.view.onModifySuccess();
            }
        } else {
            ToastHelper.getInstance().show(AppConfig.getErrorMessage(result.intValue()));
        }
    }
}

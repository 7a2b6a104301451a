/*
 * Handles a failure in the login stream by dismissing the dialog DialogManager holds for
 * LoginActivity and toasting the error's message.
 */
package com.prideren.Activites;

import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;
import rx.functions.Action1;

class LoginErrorAction implements Action1<Throwable> {
    final LoginActivity loginActivity;

    LoginErrorAction(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void call(Throwable throwable) {
        DialogManager.getInstance().dismiss(this.loginActivity);
        ToastHelper.getInstance().show(throwable.getMessage());
    }
}

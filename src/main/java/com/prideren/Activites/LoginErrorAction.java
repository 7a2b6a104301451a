package com.prideren.Activites;

import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;

/**
 * Any error from the login chain closes the dialog and toasts the throwable's message.
 */
class LoginErrorAction implements rx.a.b_2<Throwable> {
    final LoginActivity loginActivity;

    LoginErrorAction(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void a(Throwable throwable) {
        DialogManager.getInstance().dismiss(this.loginActivity);
        ToastHelper.getInstance().show(throwable.getMessage());
    }
}

/*
 * Rx consumer of the registration response. It always dismisses the progress dialog first. On a
 * successful response it shows a toast and finishes the register activity with the phone, password
 * and dialing code; otherwise it shows an error message.
 */
package com.prideren.Activites;

import android.util.Log;

import com.ixberia.base.AppConfig;
import com.ixberia.browser.R;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;

import okhttp3.Response;

class RegisterResultAction implements rx.functions.Action1<Response> {
    private final RegisterActivity activity;
    final String phone;
    final String password;

    RegisterResultAction(RegisterActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void call(Response response) {
        DialogManager.getInstance().dismiss(activity);
        if (response != null && response.isSuccessful()) {
            ToastHelper.getInstance().show(activity.getString(R.string.reg_password_success));
            activity.finishWithResult(phone, password, activity.countryNumeric);
        }else {
            // A null response maps to -1, and any other failure to its HTTP status outside 200 to
            // 299. That number selects the message from AppConfig.
            int code = response == null? -1:response.code();
            String tip = AppConfig.getErrorMessage(code);
            Log.i("注册失败",tip);
            // The code button is re-enabled so the user can try again.
            activity.getCodeButton.setEnabled(true);
            ToastHelper.getInstance().show(tip);
        }
    }
}

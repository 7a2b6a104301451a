/*
 * Receives the password-reset result for ForgetPasswordActivity. Success hides the progress
 * dialog, shows the reset-success toast and finishes the activity. An error logs the message,
 * re-enables the code button and hides the dialog, with no toast.
 */
package com.prideren.Activites;

import android.util.Log;

import com.ixberia.browser.R;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;

import org.json.JSONObject;

import rx.Subscriber;

class ResetPasswordSubscriber extends Subscriber<JSONObject> {

    final ForgetPasswordActivity activity;

    ResetPasswordSubscriber(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(JSONObject jsonObject) {
        DialogManager.getInstance().dismiss(this.activity);

        ToastHelper.getInstance().show(this.activity.getString(R.string.reset_suc_password));
        this.activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        // String.valueOf turns a null message into the text "null" so the log call still receives
        // a string.
        Log.i("重置密码测试", String.valueOf(e.getMessage()));

        this.activity.getCodeBtn.setEnabled(true);

        DialogManager.getInstance().dismiss(this.activity);
    }

    @Override
    public void onCompleted() {

    }
}

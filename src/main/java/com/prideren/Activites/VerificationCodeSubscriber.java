/*
 * Handles the verification-code response for ForgetPasswordActivity. Both outcomes re-enable the
 * code button, hide the progress dialog and toast a message. Success also starts a TTimerTask with
 * a 1000 ms interval whose ticks count down 120 seconds on the button.
 */
package com.prideren.Activites;

import android.util.Log;

import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.utils.task.TTimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

class VerificationCodeSubscriber extends Subscriber<JSONObject> {

    final ForgetPasswordActivity activity;

    VerificationCodeSubscriber(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(JSONObject handler) {
        this.activity.getCodeBtn.setEnabled(true);

        DialogManager.getInstance().dismiss(this.activity);

        if (handler != null) {
            try {
                // A missing "message" key throws JSONException, which is only printed, so the
                // countdown still starts.
                ToastHelper.getInstance().show(handler.getString("message"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        // 验证码倒计时
        final long mStartTime = System.currentTimeMillis();
        // The start time is taken once and passed to the listener, so each tick works out the
        // remaining time from elapsed time instead of counting ticks.
        this.activity.timer = new TTimerTask(1 * 1000, new CountdownTimerListener(VerificationCodeSubscriber.this, mStartTime));
        this.activity.timer.startTimer(true);
    }

    @Override
    public void onError(Throwable e) {
        Log.i("验证码测试错误", String.valueOf(e.getMessage()));

        this.activity.getCodeBtn.setEnabled(true);

        DialogManager.getInstance().dismiss(this.activity);
        // The toast shows the exception's message, for example the text produced by
        // AppConfig.getErrorMessage in the request.
        ToastHelper.getInstance().show(e.getMessage());
    }

    @Override
    public void onCompleted() {

    }
}

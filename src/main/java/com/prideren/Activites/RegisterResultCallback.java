/*
 * Handles a status-keyed result map for the register screen: it re-enables the get-code button and
 * dismisses the activity's dialog. Key 200 shows any message and starts a countdown timer, and key
 * 400 shows its text. A null map is ignored, leaving the button and dialog untouched.
 */
package com.prideren.Activites;

import android.text.TextUtils;

import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.utils.task.TTimerTask;

import java.util.Map;

import rx.functions.Action1;

class RegisterResultCallback implements Action1<Map<Integer, String>> {
    final RegisterActivity activity;
    RegisterResultCallback(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void call(Map<Integer, String> integerStringMap) {
        if (integerStringMap == null) return;
        activity.getCodeButton.setEnabled(true);
        DialogManager.getInstance().dismiss(activity);
        // Key 200 is checked first, so a map holding both keys never shows the 400 text.
        if (integerStringMap.containsKey(200)) {
            if (!TextUtils.isEmpty(integerStringMap.get(200))) {
                ToastHelper.getInstance().show(integerStringMap.get(200));
            }
            long time = System.currentTimeMillis();
            // Replaces any earlier countdownTimer reference and gives the listener this callback
            // and the start time.
            activity.countdownTimer = new TTimerTask(1000, new UiTimerListener(this, time));
            activity.countdownTimer.startTimer(true);
        }else if (integerStringMap.containsKey(400)){
            ToastHelper.getInstance().show(integerStringMap.get(400));
        }
    }
}

/*
 * Keeps the send button in step with the message box: green and enabled while the box holds any
 * text, grey and disabled when it is empty.
 */
package com.prideren.Activites;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixberia.browser.R;

class SmsInputWatcher implements TextWatcher {
    final SMSActivity activity;

    SmsInputWatcher(SMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // isEmpty checks only the length, so text made of spaces still enables sending.
        boolean hasText = !TextUtils.isEmpty(s);
        this.activity.imageView_send.setImageResource(hasText ? R.mipmap.send_green : R.mipmap.send_grey);
        this.activity.imageView_send.setEnabled(hasText);
    }
}

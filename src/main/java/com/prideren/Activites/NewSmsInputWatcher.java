/*
 * Enables the message send button only while the input has text. It shows a grey send icon for
 * empty input and a green one otherwise. On empty input it also tells the presenter, when one
 * exists, to uncheck its button via _IM_SetButtonChecked(false).
 */
package com.prideren.Activites;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixberia.browser.R;

class NewSmsInputWatcher implements TextWatcher {
    final NewSMSActivity newSmsActivity;

    NewSmsInputWatcher(NewSMSActivity newSmsActivity) {
        this.newSmsActivity = newSmsActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both null and empty text count as empty, and the button is disabled so nothing can be
        // sent.
        if (TextUtils.isEmpty(s)) {
            this.newSmsActivity.imageView_send.setImageDrawable(this.newSmsActivity.resources.getDrawable(R.mipmap.send_grey));
            this.newSmsActivity.imageView_send.setEnabled(false);
            // The presenter can be null, so its button state is reset only when one is attached.
            if (this.newSmsActivity.presenter != null) {
                this.newSmsActivity.presenter._IM_SetButtonChecked(false);
                return;
            }
            return;
        }
        if (this.newSmsActivity.presenter == null || !this.newSmsActivity.presenter.isReady()) {
            this.newSmsActivity.imageView_send.setImageDrawable(this.newSmsActivity.resources.getDrawable(R.mipmap.send_green));
            this.newSmsActivity.imageView_send.setEnabled(true);
        } else {
            this.newSmsActivity.imageView_send.setImageDrawable(this.newSmsActivity.resources.getDrawable(R.mipmap.send_green));
            this.newSmsActivity.imageView_send.setEnabled(true);
        }
    }
}

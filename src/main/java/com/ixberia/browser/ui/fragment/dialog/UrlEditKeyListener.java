/*
 * Handles Enter in the URL field on key release. Empty input shows an error toast and keeps the
 * dialog open. Otherwise the keyboard is hidden, the text is reported with browser true, and the
 * dialog is dismissed.
 */
package com.ixberia.browser.ui.fragment.dialog;

import android.view.KeyEvent;
import android.view.View;

import com.ixberia.browser.R;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.utils.KeyboardUtils;
import com.zenvalix.utils.StringUtils;

class UrlEditKeyListener implements View.OnKeyListener {
    final com.ixberia.browser.ui.fragment.dialog.UrlEdit dialog;

    UrlEditKeyListener(com.ixberia.browser.ui.fragment.dialog.UrlEdit dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning true consumes the Enter release. Every other key, and Enter's key-down, return
        // false so the field still handles them.
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
            if(StringUtils.isEmpty(dialog.searchEdit.getText().toString())){
                ToastHelper.getInstance().show(R.string.err_data_enter);
                return true;
            }

            KeyboardUtils.hideSoftInput(dialog.searchEdit);
            if (dialog.listener != null)
                dialog.listener.onResult(true,dialog.searchEdit.getText().toString(),"");
            dialog.dismiss();
            return true;
        }
        return false;
    }
}

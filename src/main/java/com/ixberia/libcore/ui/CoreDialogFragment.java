/*
 * DialogFragment with a volatile isActive flag that is true from onCreate until the dialog is
 * dismissed or the fragment is destroyed.
 */
package com.ixberia.libcore.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class CoreDialogFragment extends DialogFragment {
    // 标记对话框是否处于活动状态
    private volatile boolean isActive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
    }

    @Override
    public void onDestroy() {
        isActive = false;
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissal alone clears the flag, while the fragment itself may still exist.
        isActive = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Centered two-button confirmation dialog with a checkbox. onCreate inflates the layout and wires
 * the checkbox and both buttons to this object. Confirming passes the checkbox state to the
 * registered ToggleListener and dismisses, while cancelling only dismisses. Checking or unchecking
 * the box recolors its label.
 */
package com.ixberia.browser.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixberia.browser.R;
import com.ixberia.browser.listener.ToggleListener;

public class ReaderDeleteDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ToggleListener listener;
    private CheckBox deleteFileCheck;

    public ReaderDeleteDialog(Context context) {
        super(context);
    }

    /**
     * Can be set at any time before confirm is clicked; with no listener, confirm only dismisses.
     */
    public void setOnConfirmListener(ToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The label is deepskyblue while checked and _gray while unchecked.
        if (isChecked) {
            deleteFileCheck.setTextColor(ContextCompat.getColor(getContext(), R.color.deepskyblue));
        } else {
            deleteFileCheck.setTextColor(ContextCompat.getColor(getContext(), R.color._gray));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_sure) {
            if (listener != null) {
                // The checkbox is read at click time, so the listener gets its final state.
                // deleteFileCheck is always set by then, because the buttons are only wired in
                // onCreate.
                listener.onToggled(deleteFileCheck.isChecked());
            }

            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reader_del, null);

        deleteFileCheck = (CheckBox) root.findViewById(R.id.cb_del_file);
        deleteFileCheck.setOnCheckedChangeListener(this);

        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        root.findViewById(R.id.btn_sure).setOnClickListener(this);
        // Clears the root's own background so only the layout's inner drawables are visible.
        root.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));

        setContentView(root);

        Window dialogWindow = getWindow();
        // Window attributes are read, changed and written back after setContentView, so the
        // centering applies to the shown dialog window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }
}

/*
 * Centered message dialog built through TipDialogBuilder, which collects the context, texts, type,
 * cancel-on-outside flag, listeners and an optional theme; its create picks the matching
 * constructor. onCreate inflates the tip layout, fills in any non-empty texts, and shows a cancel
 * button beside the sure button only for type 601. A tap on either button plays tap feedback and
 * calls the matching listener through TipDialogSureClickListener or TipDialogCancelClickListener;
 * neither dismisses the dialog.
 */
package com.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixberia.browser.R;

public class TipDialog extends Dialog {

    private String message;
    private String sureText;
    private String cancelText;
    private int type;
    private boolean cancelable;
    /**
     * Package-visible so the click listener classes can call them. Either may be null, and then a
     * tap does nothing beyond the feedback.
     */
    DialogInterface.OnClickListener sureListener;
    DialogInterface.OnClickListener cancelListener;

    public TipDialog(TipDialogBuilder builder) {
        super(builder.context);
        this.type = builder.type;
        this.message = builder.message;
        this.sureText = builder.sureText;
        this.cancelText = builder.cancelText;
        this.cancelable = builder.cancelable;
        this.cancelListener = builder.cancelListener;
        this.sureListener = builder.sureListener;
    }

    public TipDialog(TipDialogBuilder builder, int themeResId) {
        super(builder.context, themeResId);
        this.type = builder.type;
        this.message = builder.message;
        this.sureText = builder.sureText;
        this.cancelText = builder.cancelText;
        this.cancelable = builder.cancelable;
        this.cancelListener = builder.cancelListener;
        this.sureListener = builder.sureListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = LayoutInflater.from(this.getContext()).inflate(R.layout.game_tip_dialog, null);
        TextView messageText = (TextView) layout.findViewById(R.id.txt_dialog_message);
        View spaceView = layout.findViewById(R.id.space_view);
        TextView sureView = (TextView) layout.findViewById(R.id.txt_dialog_sure);
        TextView cancelView = (TextView) layout.findViewById(R.id.txt_dialog_cancel);
        // A null or empty message or sure text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message))
            messageText.setText(message);

        if (!TextUtils.isEmpty(sureText))
            sureView.setText(sureText);

        // Type 601 is the two-button form; any other type, including the builder's default 0,
        // hides the cancel button and its spacer.
        if (type == 601) {
            spaceView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(cancelText))
                cancelView.setText(cancelText);
        } else {
            spaceView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        }
        sureView.setOnClickListener(new TipDialogSureClickListener(this));
        // The cancel listener is attached even when the button is hidden; it only matters for type
        // 601.
        cancelView.setOnClickListener(new TipDialogCancelClickListener(this));

        this.setContentView(layout);
        // cancelable governs only touches outside the window; Dialog's own cancelable setting is
        // left untouched.
        this.setCanceledOnTouchOutside(this.cancelable);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }


    public static final class TipDialogBuilder {
        private Context context;
        private int type;
        private String message;
        private String sureText;
        private String cancelText;
        private boolean cancelable;
        private DialogInterface.OnClickListener sureListener;
        private DialogInterface.OnClickListener cancelListener;
        /**
         * -1 means no theme was given, so create uses the constructor without a theme id.
         */
        private int theme = -1;

        public TipDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * If the resource lookup throws, the exception is printed and the previous message is kept
         * (null if none was set).
         */
        public TipDialogBuilder setMessage(int message) {
            try {
                this.message = context.getResources().getString(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public TipDialogBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Same failure handling as setMessage(int).
         */
        public TipDialogBuilder setSureText(int text) {
            try {
                this.sureText = context.getResources().getString(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public TipDialogBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public TipDialogBuilder setSureListener(DialogInterface.OnClickListener sureListener) {
            this.sureListener = sureListener;
            return this;
        }

        public TipDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Defaults to false, so touches outside don't close the dialog unless this is called with
         * true.
         */
        public TipDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public TipDialogBuilder setCancelListener(DialogInterface.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public TipDialog create() {
            if (this.theme == -1) {
                return new TipDialog(this);
            } else {
                return new TipDialog(this, this.theme);
            }
        }
    }
}

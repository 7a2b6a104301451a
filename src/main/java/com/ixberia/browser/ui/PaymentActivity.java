/*
 * Sets or changes the pay password with four masked editors (account password, old pay password,
 * new pay password, confirmation), a show/hide toggle, and return and commit buttons. After the
 * views are bound, SettingsPresenter.updateVisibility runs. The old-password row can be shown or
 * hidden through setOldPasswordLayoutVisibility, and its visibility later decides whether the old
 * pay password is required. Commit checks the fields in order and calls presenter.fetch only if
 * all pass. onPayPasswordResult toasts the outcome and leaves the screen only on success.
 */
package com.ixberia.browser.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.presenter.SettingsPresenter;
import com.ixberia.browser.view.PaymentView;
import com.ixberia.libcore.view.ToastHelper;

public class PaymentActivity extends BaseAppActivity<SettingsPresenter> implements PaymentView, View
        .OnClickListener, View.OnFocusChangeListener {
    @Bind(R.id.img_return) ImageView mReturnImg;
    @Bind(R.id.edit_accout_password) EditText mAccountEdit;
    @Bind(R.id.edit_old_password) EditText mOldEdit;
    @Bind(R.id.edit_new_password) EditText mNewEdit;
    @Bind(R.id.edit_sure_password) EditText mSureEdit;
    @Bind(R.id.commit_btn) TextView mCommitBtn;
    @Bind(R.id.layout_old_password) RelativeLayout mLayoutOldPassword;
    @Bind(R.id.img_accout_see) ImageView mPwdSeeIcon;
    /**
     * Last editor to gain focus, kept after focus leaves so exit and submit can hide its keyboard;
     * null until one is focused.
     */
    private EditText focusedEdit;

    public static void start(Context context) {
        Intent starter = new Intent(context, PaymentActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new SettingsPresenter(this, this);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_payment_layout);
        ButterKnife.bind(this);
        setupEditors();
        // Runs after binding, so mLayoutOldPassword is already set if the visibility callback
        // arrives during this call.
        presenter.updateVisibility();
    }

    private void setupEditors() {
        mAccountEdit.setTransformationMethod(new PasswordTransformationMethod());
        mOldEdit.setTransformationMethod(new PasswordTransformationMethod());
        mNewEdit.setTransformationMethod(new PasswordTransformationMethod());
        mSureEdit.setTransformationMethod(new PasswordTransformationMethod());

        mAccountEdit.setOnFocusChangeListener(this);
        mOldEdit.setOnFocusChangeListener(this);
        mNewEdit.setOnFocusChangeListener(this);
        mSureEdit.setOnFocusChangeListener(this);

        mAccountEdit.addTextChangedListener(passwordWatcher);
        mOldEdit.addTextChangedListener(passwordWatcher);
        mNewEdit.addTextChangedListener(passwordWatcher);
        mSureEdit.addTextChangedListener(passwordWatcher);

        mReturnImg.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        mPwdSeeIcon.setOnClickListener(this);
    }

    /**
     * Shared by all four editors; each edit enables commit when any editor holds text and disables
     * it when all four are empty.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean enableCommit = hasAnyInput();
            setCommitButtonEnabled(enableCommit);
        }
    };

    /**
     * Example: account password empty and old "1" returns true at the second check; only four
     * empty editors give false.
     */
    final boolean hasAnyInput() {
        if (!TextUtils.isEmpty(mAccountEdit.getText().toString())) {
            return true;
        }
        if (!TextUtils.isEmpty(mOldEdit.getText().toString())) {
            return true;
        }
        if (!TextUtils.isEmpty(mNewEdit.getText().toString())) {
            return true;
        }
        if (!TextUtils.isEmpty(mSureEdit.getText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * Any value other than View.VISIBLE, whether GONE or INVISIBLE, also removes the old-password
     * check from submitPayPasswordChange.
     */
    @Override
    public void setOldPasswordLayoutVisibility(int visibility) {
        mLayoutOldPassword.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                exit();
                break;
            case R.id.img_accout_see:
                togglePasswordVisibility();
                break;
            case R.id.commit_btn:
                submitPayPasswordChange();
                break;
        }
    }

    private void exit() {
        if (focusedEdit != null) {
            hideSoft(focusedEdit);
        }
        finish();
    }

    /**
     * A selected icon means the text is visible: a click while selected masks all four editors,
     * otherwise it unmasks them.
     */
    private void togglePasswordVisibility() {
        if (mPwdSeeIcon.isSelected()) {
            mPwdSeeIcon.setSelected(false);
            mPwdSeeIcon.setImageResource(R.mipmap.icon_unsee);
            mAccountEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mOldEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mNewEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mSureEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mPwdSeeIcon.setSelected(true);
            mPwdSeeIcon.setImageResource(R.mipmap.icon_see);
            mAccountEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mOldEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mNewEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mSureEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Each check toasts and returns on its first failure, so one press shows at most one message
     * and fetch runs only when every check passes.
     */
    private void submitPayPasswordChange() {
        if (focusedEdit != null) {
            hideSoft(focusedEdit);
        }
        String account = mAccountEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastHelper.getInstance().show(context.getResources().getString(R.string.err_accout_password));
            return;
        }
        // Read before the visibility test so it reaches fetch either way; when the row is hidden
        // it may be empty.
        String oldPassword = mOldEdit.getText().toString();
        // the old pay password is only required when its field is shown
        if (mLayoutOldPassword.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(oldPassword)) {
                ToastHelper.getInstance().show(context.getResources().getString(R.string.err_old_pay_password));
                return;
            }
        }
        String newPassword = mNewEdit.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            ToastHelper.getInstance().show(context.getResources().getString(R.string.empty_new_pay_password));
            return;
        } else if (!BrowserUtils.isSixDigitCode(newPassword)) {
            ToastHelper.getInstance().show(context.getResources().getString(R.string.err_new_pay_password));
            return;
        }
        String sure = mSureEdit.getText().toString();
        // Unlike ModifyPasswordActivity, empty and mismatched confirmations get separate messages.
        // Empty shows empty_sure_pay_password, and "123456" against "123465" shows
        // err_sure_pay_password.
        if (TextUtils.isEmpty(sure)) {
            ToastHelper.getInstance().show(context.getResources().getString(R.string.empty_sure_pay_password));
            return;
        } else if (!newPassword.equals(sure)) {
            ToastHelper.getInstance().show(context.getResources().getString(R.string.err_sure_pay_password));
            return;
        }
        // Arguments go in the order account, old, new, confirmation; the old value is whatever the
        // editor holds, even when its row is hidden.
        presenter.fetch(account, oldPassword, newPassword, sure);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Only a move to a different editor calls showSoft; refocusing the remembered one does
            // not. The cast holds because only the four EditTexts register this listener.
            if (focusedEdit != v) {
                focusedEdit = (EditText) v;
                showSoft(focusedEdit);
            }
        }
    }

    @Override
    public void setCommitButtonEnabled(boolean enabled) {
        if (!enabled) {
            mCommitBtn.setEnabled(false);
            mCommitBtn.setBackgroundResource(R.drawable.bg_commit_btn_gray);
        } else {
            mCommitBtn.setEnabled(true);
            mCommitBtn.setBackgroundResource(R.drawable.bg_commit_btn);
        }
    }

    @Override
    public void onPayPasswordResult(Boolean ok) {
        // The if unboxes ok, so it must not be null. On false the screen stays open with all
        // entered text kept.
        if (ok) {
            ToastHelper.getInstance().show(R.string.success_pay_password);
            exit();
        } else {
            ToastHelper.getInstance().show(R.string.fail_pay_password);
        }
    }
}

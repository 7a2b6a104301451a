/*
 * Lets the user change the account password with three masked editors (old, new, confirmation), a
 * show/hide toggle, a return button and a commit button. Setup binds the views, then puts one
 * shared focus listener, one shared text watcher and one click listener on them. Any edit
 * re-evaluates whether commit is enabled. Commit checks the fields in order and calls
 * LoginPresenter.modifyPassword only if every check passes. onModifySuccess and
 * setCommitButtonEnabled are the ModifyPasswordView callbacks the presenter can use.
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
import android.widget.TextView;

import app.user.AccountManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.presenter.LoginPresenter;
import com.ixberia.browser.view.ModifyPasswordView;
import com.ixberia.libcore.view.ToastHelper;

public class ModifyPasswordActivity extends BaseAppActivity<LoginPresenter> implements ModifyPasswordView, View
        .OnClickListener, View.OnFocusChangeListener {
    @Bind(R.id.img_old_see) ImageView mOldSeeIcon;
    @Bind(R.id.img_return) ImageView mReturnImg;
    @Bind(R.id.txt_account) TextView mAccountTxt;
    @Bind(R.id.edit_old_password) EditText mOldEdit;
    @Bind(R.id.edit_new_password) EditText mNewEdit;
    @Bind(R.id.edit_sure_password) EditText mSureEdit;
    @Bind(R.id.commit_btn) TextView mCommitBtn;
    /**
     * Editor that last gained focus. It is not cleared when focus leaves, so exit and submit can
     * still hide its keyboard; it is null until an editor has been focused.
     */
    private EditText focusedEdit;

    public static void start(Context context) {
        Intent starter = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new LoginPresenter(this, this);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen opens; onFocusChange shows it only once an
        // editor gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_modify_password);
        // Must come after setContentView and before setupEditors, since the bound fields stay null
        // until this runs and setupEditors dereferences them.
        ButterKnife.bind(this);
        setupEditors();
        showAccount();
    }

    private void setupEditors() {
        mOldEdit.setTransformationMethod(new PasswordTransformationMethod());
        mNewEdit.setTransformationMethod(new PasswordTransformationMethod());
        mSureEdit.setTransformationMethod(new PasswordTransformationMethod());
        mOldEdit.setOnFocusChangeListener(this);
        mNewEdit.setOnFocusChangeListener(this);
        mSureEdit.setOnFocusChangeListener(this);
        mOldEdit.addTextChangedListener(passwordWatcher);
        mNewEdit.addTextChangedListener(passwordWatcher);
        mSureEdit.addTextChangedListener(passwordWatcher);

        mReturnImg.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        mOldSeeIcon.setOnClickListener(this);
    }

    private void showAccount() {
        // Prefers the phone number and falls back to the nickname when the phone is null or empty;
        // if the nickname is null too, the label keeps its layout text.
        String account = AccountManager.getInstance().getPhone();
        if (TextUtils.isEmpty(account)) {
            account = AccountManager.getInstance().getNickname();
        }
        if (account != null) mAccountTxt.setText(account);
    }

    /**
     * One watcher serves all three editors, so an edit in any of them recomputes the button from
     * the contents of all three.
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
     * True as soon as one editor holds text. For example, old "a" with new and confirm empty
     * returns true; only three empty editors give false.
     */
    final boolean hasAnyInput() {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                exit();
                break;
            case R.id.img_old_see:
                togglePasswordVisibility();
                break;
            case R.id.commit_btn:
                submitPasswordChange();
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
     * The icon's selected state is the visibility flag. Selected means the text is shown, so a
     * click while selected masks all three editors again; otherwise it unmasks them.
     */
    private void togglePasswordVisibility() {
        if (mOldSeeIcon.isSelected()) {
            mOldSeeIcon.setSelected(false);
            mOldSeeIcon.setImageResource(R.mipmap.icon_unsee);
            mOldEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mNewEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mSureEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mOldSeeIcon.setSelected(true);
            mOldSeeIcon.setImageResource(R.mipmap.icon_see);
            mOldEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mNewEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mSureEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Checks run in a fixed order and the first failure toasts and returns, so one press shows at
     * most one message and reaches the presenter only when all checks pass.
     */
    private void submitPasswordChange() {
        if (focusedEdit != null) {
            hideSoft(focusedEdit);
        }
        String oldPassword = mOldEdit.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastHelper.getInstance().show(context.getResources().getString(R.string.empty_old_password));
            return;
        }
        String newPassword = mNewEdit.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            ToastHelper.getInstance().show(context.getResources().getString(R.string.empty_new_password));
            return;
        } else if (newPassword.length() < 6 || newPassword.length() > 18) {
            // the new password must be 6 to 18 characters long
            ToastHelper.getInstance().show(context.getResources().getString(R.string.err_new_password));
            return;
        }
        String surePassword = mSureEdit.getText().toString();
        // An empty confirmation and a mismatched one share a message. The comparison is exact, so
        // "abc123" against "ABC123" fails.
        if (TextUtils.isEmpty(surePassword) || !newPassword.equals(surePassword)) {
            ToastHelper.getInstance().show(context.getResources().getString(R.string.err_sure_pay_password));
            return;
        }
        presenter.modifyPassword(oldPassword, newPassword, surePassword);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Only a move to a different editor calls showSoft; refocusing the remembered editor
            // does not request the keyboard again.
            if (focusedEdit != v) {
                // The cast holds because this listener is registered only on the three EditTexts.
                focusedEdit = (EditText) v;
                showSoft(focusedEdit);
            }
        }
    }

    @Override
    public void onModifySuccess() {
        // Toasts first, then leaves through exit, so the focused editor's keyboard is hidden
        // before finish.
        ToastHelper.getInstance().show(R.string.success_modify);
        exit();
    }

    @Override
    public void setCommitButtonEnabled(boolean enabled) {
        // The enabled flag and the background change together, gray when disabled, so the button's
        // look matches whether it takes clicks.
        if (!enabled) {
            mCommitBtn.setEnabled(false);
            mCommitBtn.setBackgroundResource(R.drawable.bg_commit_btn_gray);
        } else {
            mCommitBtn.setEnabled(true);
            mCommitBtn.setBackgroundResource(R.drawable.bg_commit_btn);
        }
    }
}

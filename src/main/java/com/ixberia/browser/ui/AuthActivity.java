/*
 * Identity-verification screen: a form with full name, ID card number and a photo of the card,
 * driven by ProfilePresenter. initContentView binds views, attaches listeners, creates the photo
 * popup, asks the presenter to load data and shows a loading dialog. The presenter later calls
 * showVerifyInfo, which sets the status label and form editability from checkType, fills the
 * fields and closes the dialog. Commit checks that both fields are non-empty before handing them
 * to presenter.uploadImage, and the result comes back in onCommitResult.
 */
package com.ixberia.browser.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.user.AccountManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.model.VerifyInfo;
import com.ixberia.browser.presenter.ProfilePresenter;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.view.AuthView;
import com.ixberia.browser.view.PicSelectPopup;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.utils.KeyboardUtils;

import java.io.File;

public class AuthActivity extends BaseAppActivity<ProfilePresenter> implements AuthView, View.OnClickListener, View.OnFocusChangeListener {
    /**
     * The edit text that most recently gained focus; the keyboard is shown for it and hidden from
     * it.
     */
    private EditText focusedEdit;
    /**
     * One watcher serves both fields and is created with this activity.
     */
    private TextWatcher inputWatcher = new FormTextWatcher(this);
    /**
     * Offers album and camera; clicks on its btn_album and btn_camera ids are handled in onClick.
     */
    private PicSelectPopup photoPopup;
    @Bind({R.id.tip_auth})
    TextView mAuthTip;
    @Bind({R.id.txt_auth_type})
    TextView mAuthTypeTxt;
    @Bind({R.id.edit_card})
    EditText mCardEdit;
    @Bind({R.id.commit_btn})
    TextView mCommitBtn;
    @Bind({R.id.layout_content})
    LinearLayout mContentLayout;
    @Bind({R.id.edit_name})
    EditText mNameEdit;
    @Bind({R.id.img_photo})
    ImageView mPhotoImg;
    @Bind({R.id.layout_pic})
    LinearLayout mPicLayout;
    @Bind({R.id.img_return})
    ImageView mReturnImg;

    private void pickFromAlbum() {
        dismissPhotoPopup();
        presenter.pickImage();
    }

    /**
     * Package-visible, so other classes in this package can call it. It passes the current name
     * and card text to presenter.checkChanged.
     */
    final void saveAuthInfo() {
        String fullName = mNameEdit.getText().toString();
        String idCard = mCardEdit.getText().toString();
        presenter.checkChanged(fullName, idCard);
    }

    /**
     * Hides the keyboard first. An empty name or an empty card shows its own error toast and
     * stops, so uploadImage runs only with both fields filled. Example: name "A" with an empty
     * card shows error_card_code.
     */
    private void commitAuth() {
        hideKeyboard();
        String fullName = mNameEdit.getText().toString();
        if (TextUtils.isEmpty(fullName)) {
            ToastHelper.getInstance().show(R.string.error_real_name);
            return;
        }
        String idCard = mCardEdit.getText().toString();
        if (TextUtils.isEmpty(idCard)) {
            ToastHelper.getInstance().show(R.string.error_card_code);
        } else {
            presenter.uploadImage(fullName, idCard);
        }
    }

    private void dismissPhotoPopup() {
        if (photoPopup != null && photoPopup.isShowing()) {
            photoPopup.dismiss();
        }
    }

    private void hideKeyboard() {
        if (focusedEdit != null) {
            hideSoft(focusedEdit);
        }
    }

    private void bindListeners() {
        mReturnImg.setOnClickListener(this);
        mPhotoImg.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        mNameEdit.addTextChangedListener(inputWatcher);
        mCardEdit.addTextChangedListener(inputWatcher);
        mNameEdit.setOnFocusChangeListener(this);
        mCardEdit.setOnFocusChangeListener(this);
    }

    private void showPhotoPopup() {
        // The popup is also created in initContentView; this only covers the case where it is still
        // null.
        if (photoPopup == null) {
            photoPopup = new PicSelectPopup(this, this);
        }
        // Skips showing when the popup is already visible, so a second tap on the photo has no
        // effect.
        if (photoPopup != null && !photoPopup.isShowing()) {
            photoPopup.showAtLocation(mPhotoImg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void pickFromCamera() {
        dismissPhotoPopup();
        // The camera needs the CAMERA permission, and AuthResultListener, built with this
        // activity, receives the outcome of the request.
        BrowserUtils.requestPermissions(new AuthResultListener(this), Manifest.permission.CAMERA);
    }

    @Override
    public void onCommitResult(Boolean success) {
        // On success the toast appears before finish closes the screen; on failure the screen
        // stays open with the form as it was.
        if (success.booleanValue()) {
            ToastHelper.getInstance().show(R.string.commit_verify_success);
            finish();
            return;
        }
        ToastHelper.getInstance().show(R.string.commit_verify_failed);
    }

    @Override
    public void showAuthType(String text) {
        mAuthTypeTxt.setText(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the presenter, and the superclass handler is not called.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCommitEnabled(boolean canCommit) {
        if (canCommit) {
            mCommitBtn.setEnabled(true);
            mCommitBtn.setBackgroundResource(R.drawable.bg_commit_btn);
            return;
        }
        mCommitBtn.setEnabled(false);
        mCommitBtn.setBackgroundResource(R.drawable.bg_commit_btn_gray);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_album:
                pickFromAlbum();
                return;
            case R.id.btn_camera:
                pickFromCamera();
                return;
            case R.id.commit_btn:
                commitAuth();
                return;
            case R.id.img_photo:
                showPhotoPopup();
                return;
            case R.id.img_return:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is closed before the activity goes away, so its window does not outlive the
        // activity.
        dismissPhotoPopup();
        hideKeyboard();
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Shows the keyboard only when focus moves to a different field, so refocusing the same
        // field does nothing. The cast relies on bindListeners attaching this listener only to the
        // two edit texts.
        if (hasFocus && this.focusedEdit != view) {
            this.focusedEdit = (EditText) view;
            showSoft(this.focusedEdit);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key first closes the photo popup if it is open
        if (keyCode != 4 || photoPopup == null || !photoPopup.isShowing()) {
            return super.onKeyDown(keyCode, event);
        }
        // Keycode 4 is KEYCODE_BACK. The super handler is skipped while the popup is open, so this
        // press only closes the popup.
        photoPopup.dismiss();
        return false;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AuthActivity.class));
    }

    @Override
    protected void initContentView(Bundle arg0) {
        // 2 keeps the soft keyboard hidden when the screen first appears.
        getWindow().setSoftInputMode(2);
        setContentView(R.layout.activity_auth_layout);
        // Views must be bound before bindListeners and the popup use them.
        ButterKnife.bind(this);
        bindListeners();
        this.photoPopup = new PicSelectPopup(this, this);
        // The loading dialog stays up until showVerifyInfo closes it after the presenter answers.
        presenter.loadData();
        DialogManager.getInstance().showDialog(this, "", getString(R.string.loading), true);
    }

    @Override
    protected void initPresenter(Bundle arg0) {
        this.presenter = new ProfilePresenter(this, this);
    }

    @Override
    public void showPhoto(File file) {
        // Loads the chosen file through the Uri from KeyboardUtils.getFileUri, with the sample ID
        // card image as placeholder and error image. Disk caching is off, so the file is decoded
        // again rather than served from Glide's disk cache.
        DrawableTypeRequest builder = Glide.with(this).load(KeyboardUtils.getFileUri(this, file));
        builder.placeholder(R.mipmap.idcard_eg);
        builder.error(R.mipmap.idcard_eg);
        builder.centerCrop();
        builder.dontAnimate();
        builder.skipMemoryCache(false);
        builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.into(mPhotoImg);
    }

    private void fillAuthInfo(VerifyInfo verifyInfo) {
        // Without verify info, the fields are prefilled from the AccountManager account. Otherwise
        // the name, the card number and the image at verifyInfo.info come from the record.
        if (verifyInfo == null) {
            mNameEdit.setText(AccountManager.getInstance().getFullname());
            mCardEdit.setText(AccountManager.getInstance().getIdcard());
        } else {
            mNameEdit.setText(verifyInfo.fullName);
            mCardEdit.setText(verifyInfo.idCard);
            DrawableTypeRequest builder = Glide.with(this).load(verifyInfo.info);
            builder.placeholder(R.mipmap.idcard_eg);
            builder.error(R.mipmap.idcard_eg);
            builder.centerCrop();
            builder.dontAnimate();
            builder.skipMemoryCache(false);
            builder.diskCacheStrategy(DiskCacheStrategy.NONE);
            builder.into(mPhotoImg);
        }
        // Runs after setText has fired the text watchers, so commit is always disabled right after
        // filling. This overrides the state that setFormEditable took from the presenter.
        setCommitEnabled(false);
    }

    private void setFormEditable(boolean canEditable) {
        // Editable mode enables both fields, makes them focusable, and shows the picture row and
        // the commit button. Read-only mode reverses all of these, and the photo stays enabled as
        // it was.
        if (canEditable) {
            mNameEdit.setEnabled(true);
            mNameEdit.setFocusable(true);
            mNameEdit.setFocusableInTouchMode(true);
            mCardEdit.setEnabled(true);
            mCardEdit.setFocusable(true);
            mCardEdit.setFocusableInTouchMode(true);
            mPicLayout.setVisibility(View.VISIBLE);
            mPhotoImg.setEnabled(true);
            mCommitBtn.setVisibility(View.VISIBLE);
            // The commit button's enabled state is taken from the presenter's commit flag.
            setCommitEnabled(this.presenter.isCommitAllowed());
            return;
        }
        mNameEdit.setEnabled(false);
        mNameEdit.setFocusable(false);
        mNameEdit.setFocusableInTouchMode(false);
        mCardEdit.setEnabled(false);
        mCardEdit.setFocusable(false);
        mCardEdit.setFocusableInTouchMode(false);
        mPicLayout.setVisibility(View.GONE);
        mCommitBtn.setVisibility(View.GONE);
    }

    @Override
    public void showVerifyInfo(VerifyInfo info) {
        hideKeyboard();
        // checkType: 0 not submitted, 1 waiting, 2 rejected, 3 verified
        if (info == null || info.checkType == 0) {
            mAuthTypeTxt.setVisibility(View.GONE);
            mAuthTip.setVisibility(View.VISIBLE);
            setFormEditable(true);
        } else if (info.checkType == 1) {
            mAuthTypeTxt.setVisibility(View.VISIBLE);
            mAuthTypeTxt.setText(R.string.label_verify_wait);
            mAuthTip.setVisibility(View.GONE);
            setFormEditable(true);
        } else if (info.checkType == 2) {
            mAuthTypeTxt.setVisibility(View.VISIBLE);
            // Unlike the other states, no fixed text is set here. info.content goes to
            // presenter.translate, and showAuthType is the method that sets this label's text.
            presenter.translate(info.content);
            mAuthTip.setVisibility(View.GONE);
            setFormEditable(true);
        } else if (info.checkType == 3) {
            mAuthTypeTxt.setVisibility(View.VISIBLE);
            mAuthTypeTxt.setText(R.string.label_verify_success);
            mAuthTip.setVisibility(View.GONE);
            setFormEditable(false);
        }
        // Called for every state, including null info. A checkType outside 0 to 3 changes no
        // visibility or editability but still fills the form.
        fillAuthInfo(info);
        mContentLayout.setVisibility(View.VISIBLE);
        // Closes the loading dialog opened in initContentView.
        DialogManager.getInstance().dismiss(this);
    }
}

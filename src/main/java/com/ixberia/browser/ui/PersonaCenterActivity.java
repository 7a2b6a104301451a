/*
 * Shows the signed-in user's name and round avatar, and hands each tap on a menu row to
 * WalletPresenter, which opens the screen or logs out. The activity itself only handles the back
 * button, by finishing. The presenter is built with this activity as both of its arguments, so its
 * loading calls come back to showLoading and hideLoading here.
 */
package com.ixberia.browser.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.presenter.WalletPresenter;
import com.ixberia.browser.view.WalletView;
import com.ixberia.libcore.dialog.DialogManager;

import app.user.AccountManager;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The personal centre (opened by a tap on the avatar of the own profile): the avatar and name at
 * its head, then rows that change the login password, set the payment password, open the
 * real-name check and the wallet page, and log out, each through WalletPresenter.
 */
public class PersonaCenterActivity extends BaseAppActivity<WalletPresenter> implements WalletView, View.OnClickListener {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PersonaCenterActivity.class));
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new WalletPresenter(this, this);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_persona_center);
        // One listener, this activity, serves all six ids, so onClick below must keep a case for
        // each id that needs to act.
        for (int id : new int[]{R.id.img_return, R.id.center_modify_password, R.id.center_pay_password,
                R.id.center_auth, R.id.center_wallet, R.id.center_logout}) {
            findViewById(id).setOnClickListener(this);
        }
        AccountManager user = AccountManager.getInstance();
        ((TextView) findViewById(R.id.text_name)).setText(TextUtils.isEmpty(user.getNickname()) ? user.getPhone() : user.getNickname());
        DrawableTypeRequest request = Glide.with(this).load(user.getAvatarUrl());
        // The default avatar shows while the image loads and again if loading fails, for example
        // when the avatar URL is null or unreachable.
        request.placeholder(R.mipmap.icon_avatar_default);
        request.error(R.mipmap.icon_avatar_default);
        // The image is centre-cropped to fill the view first, and the circle transformation then
        // cuts a round avatar from it.
        request.centerCrop();
        request.bitmapTransform(new Transformation[]{new CropCircleTransformation(this)});
        request.into((ImageView) findViewById(R.id.image_head));
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.center_modify_password:
                presenter.openModifyPassword();
                break;
            case R.id.center_pay_password:
                presenter.openPayment();
                break;
            case R.id.center_auth:
                presenter.openAuth();
                break;
            case R.id.center_wallet:
                presenter.openWallet();
                break;
            case R.id.center_logout:
                presenter.logout();
                break;
        }
    }

    @Override
    public void showLoading() {
        // The title is empty and the message is the loading text. hideLoading dismisses the dialog
        // through the same manager, keyed by this activity.
        DialogManager.getInstance().show(this, "", getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().dismiss(this);
    }
}

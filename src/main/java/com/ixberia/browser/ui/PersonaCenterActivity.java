package com.ixberia.browser.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.ixberia.browser.R;

import app.user.AccountManager;

/**
 * Shows the signed-in user's avatar at full size (opened by a tap on the avatar of the own
 * profile); a tap anywhere closes it.
 */
public class PersonaCenterActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PersonaCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_dailog);
        ImageView avatar = (ImageView) findViewById(R.id.start_image);
        avatar.setOnClickListener(this);
        DrawableTypeRequest request = Glide.with(this).load(AccountManager.getInstance().getAvatarUrl());
        request.placeholder(R.mipmap.loading_image);
        request.error(R.mipmap.icon_avatar_default);
        request.fitCenter();
        request.into(avatar);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

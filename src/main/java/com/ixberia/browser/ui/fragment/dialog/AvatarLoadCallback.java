/*
 * Finishes a pending avatar load on a CircleImageView. On success it loads the account manager's
 * avatar, using the default icon as both the placeholder and the error image. On failure it shows
 * the default icon. Both paths then end the view's loading state.
 */
package com.ixberia.browser.ui.fragment.dialog;

import com.ixberia.browser.R;
import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.libcore.view.CircleImageView;
import app.user.AccountManager;

class AvatarLoadCallback implements OperationCallback {
    final TopMenu menu;
    final CircleImageView avatar;

    AvatarLoadCallback(TopMenu menu, CircleImageView avatar){
        this.menu = menu;
        this.avatar = avatar;
    }

    @Override
    public void onSuccess() {
        avatar.loadImage(AccountManager.getInstance().getAvatar(),
                R.mipmap.icon_avatar_default,
                R.mipmap.icon_avatar_default);
        avatar.finishLoading();
    }

    @Override
    public void onFail() {
        avatar.setImageResource(R.mipmap.icon_avatar_default);
        avatar.finishLoading();
    }
}

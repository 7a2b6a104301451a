package com.ixberia.browser.ui.fragment;

import android.view.animation.Animation;

/**
 * Listener of BrowserFragment's bar collapse animation; the animation itself sets the final height.
 */
class CollapseListener implements Animation.AnimationListener {

    final BrowserFragment fragment;

    CollapseListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package com.ixberia.browser.ui.fragment;

import android.view.animation.Animation;

/**
 * Listener of BrowserFragment's bar expand animation; the animation itself sets the final height.
 */
class ExpandListener implements Animation.AnimationListener {

    final BrowserFragment fragment;

    ExpandListener(BrowserFragment fragment) {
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

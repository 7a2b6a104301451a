package com.ixberia.browser.view;

import android.view.animation.Animation;

/**
 * Listener of EotuBottomLayout's collapse animation; the animation itself sets the final height.
 */
class CollapseAnimationListener implements Animation.AnimationListener {
    final EotuBottomLayout layout;

    CollapseAnimationListener(EotuBottomLayout layout) {
        this.layout = layout;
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

package com.ixberia.browser.view;

import android.view.animation.Animation;

/**
 * Listener of EotuBottomLayout's expand animation; the animation itself sets the final height.
 */
class ExpandAnimationListener implements Animation.AnimationListener {
    final EotuBottomLayout layout;

    ExpandAnimationListener(EotuBottomLayout layout) {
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

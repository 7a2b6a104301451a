package com.ixberia.browser.view;

import android.view.animation.Animation;

/**
 * Listener of a HeightAnimation, such as EotuBottomLayout's expand animation: the animation itself
 * sets the final height, so nothing is left to do. The other expand and collapse listeners are this
 * one under their owners' names.
 */
public class ExpandAnimationListener implements Animation.AnimationListener {

    /**
     * The owner is taken for the subclasses' constructors and never stored.
     */
    public ExpandAnimationListener(Object owner) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Empty: the animation has already set the final height when it ends.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

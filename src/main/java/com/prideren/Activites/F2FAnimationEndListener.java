/*
 * When an animation ends, flips the activity's isTopExpanded flag and sets canAnimate back to true
 * so that the next animation may start.
 */
package com.prideren.Activites;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class F2FAnimationEndListener extends AnimatorListenerAdapter {

    final F2FActivity activity;

    F2FAnimationEndListener(F2FActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.activity.isTopExpanded) {
            this.activity.isTopExpanded = false;
        } else {
            this.activity.isTopExpanded = true;
        }
        this.activity.canAnimate = true;
    }
}

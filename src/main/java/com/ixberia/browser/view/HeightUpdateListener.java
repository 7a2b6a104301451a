package com.ixberia.browser.view;

import android.view.View;
import android.view.ViewGroup;

class HeightUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener  {

    final SwipeDismissListView listView;
    final ViewGroup.LayoutParams params;
    final View view;

    HeightUpdateListener ( SwipeDismissListView listView, ViewGroup.LayoutParams params, View view ) {
        this.listView = listView;
        this.params = params;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator valueAnimator) {
        // The cast assumes the animator produces Integer values, as ValueAnimator.ofInt does.
        params.height = (Integer) valueAnimator.getAnimatedValue();
        view.setLayoutParams(params);
    }

}

/*
 * Finishes a swipe-to-dismiss row animation on a SwipeDismissListView: when the animator ends, it
 * reports the dismissed position to the list's dismiss callback, then returns the row view to full
 * opacity, zero horizontal offset and its saved height.
 */
package com.ixberia.browser.view;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class DismissAnimationListener extends AnimatorListenerAdapter  {

    final SwipeDismissListView listView;
    final int position;
    final View view;
    /**
     * Height the row had before it was collapsed; it is written back to the layout params once the
     * animation ends.
     */
    final int height;

    DismissAnimationListener ( SwipeDismissListView listView, int position, View view, int height ) {
        this.listView = listView;
        this.position = position;
        this.view = view;
        this.height = height;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if ( listView.dismissCallback != null ) {
            listView.dismissCallback.onDismiss(position);
        }

        // Restore the dismissed view's alpha, offset and height for reuse
        com.nineoldandroids.view.ViewHelper.setAlpha(view, 1.0F);
        com.nineoldandroids.view.ViewHelper.setTranslationX(view, 0.0F);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

}

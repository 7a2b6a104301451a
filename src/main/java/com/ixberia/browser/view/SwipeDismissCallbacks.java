/*
 * When the swipe-dismiss animation ends, tells the list view to finish dismissing the view and
 * position held in its dismissView and dismissPosition fields.
 */
package com.ixberia.browser.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SwipeDismissCallbacks extends AnimatorListenerAdapter{
    final SwipeDismissListView listView;
    SwipeDismissCallbacks(SwipeDismissListView listView){
        this.listView=listView;
    }
    @Override
    public void onAnimationEnd(Animator dismissView) {
        listView.performDismiss(listView.dismissView,listView.dismissPosition);
    }
}

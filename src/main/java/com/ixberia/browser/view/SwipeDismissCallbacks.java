package com.ixberia.browser.view;

import b.g.a.a_2;
import b.g.a.b_2;

/**
 * Once the swipe animation ends, the stored view and position are removed.
 */
class SwipeDismissCallbacks extends b_2{
    final SwipeDismissListView listView;
    SwipeDismissCallbacks(SwipeDismissListView listView){
        this.listView=listView;
    }
    @Override
    public void b(a_2 dismissView) {
        listView.performDismiss(listView.dismissView,listView.dismissPosition);
    }
}

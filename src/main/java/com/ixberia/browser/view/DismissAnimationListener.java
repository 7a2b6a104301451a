package com.ixberia.browser.view;

import android.view.View;
import android.view.ViewGroup;

import b.g.a.a_2;
import b.g.a.b_2;

/**
 * Runs when the dismiss animation ends: reports the position, then undoes the fade, offset and
 * collapse so the row view can be reused at full size.
 */
class DismissAnimationListener extends b_2  {

    final SwipeDismissListView listView;
    final int position;
    final View view;
    final int height;

    DismissAnimationListener ( SwipeDismissListView listView, int position, View view, int height ) {
        this.listView = listView;
        this.position = position;
        this.view = view;
        this.height = height;
    }

    @Override
    public void b(a_2 animation) {
        if ( listView.dismissCallback != null ) {
            listView.dismissCallback.onDismiss(position);
        }

        // Restore the dismissed view's alpha, offset and height for reuse
        b.g.b.a_2.a(view, 1.0F);
        b.g.b.a_2.b(view, 0.0F);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Height captured before the collapse began; without it the recycled row would stay
        // collapsed.
        lp.height = height;
        view.setLayoutParams(lp);
    }

}

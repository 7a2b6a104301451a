package com.ixberia.browser.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Per-frame listener that writes the animator's current value into the row height, producing the
 * collapse.
 */
class HeightUpdateListener implements b.g.a.q_2.b_2  {

    final SwipeDismissListView listView;
    final ViewGroup.LayoutParams params;
    final View view;

    HeightUpdateListener ( SwipeDismissListView listView, ViewGroup.LayoutParams params, View view ) {
        this.listView = listView;
        this.params = params;
        this.view = view;
    }

    @Override
    public void a(b.g.a.q_2 valueAnimator) {
        // The animated value is boxed as an Integer; each frame sets the height directly.
        params.height = (Integer) valueAnimator.j();
        view.setLayoutParams(params);
    }

}

/*
 * Routes a click on a view of MyGroupFragment to the fragment's shared onClick handler.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyGroupViewClickB extends DebouncingOnClickListener {

    final MyGroupFragment$$ViewBinder binder;
    final MyGroupFragment fragment;

    MyGroupViewClickB(MyGroupFragment$$ViewBinder binder, MyGroupFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * The debouncing base class calls this only for clicks it accepts, and hands over the tapped
     * View as is.
     */
    @Override
    public void doClick(View view) {

        fragment.onClick(view);
    }
}

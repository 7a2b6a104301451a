/*
 * Routes a click on a view of EditTypeFragment to the fragment's shared onClick handler.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditTypeViewClickB extends DebouncingOnClickListener {

    final EditTypeFragment$$ViewBinder binder;
    final EditTypeFragment fragment;

    EditTypeViewClickB(EditTypeFragment$$ViewBinder binder, EditTypeFragment fragment) {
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

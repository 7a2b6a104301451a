/*
 * Routes a click on a view of EditGroupFragment to the fragment's shared onClick handler.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditGroupViewClickE extends DebouncingOnClickListener {

    final EditGroupFragment$$ViewBinder binder;
    final EditGroupFragment fragment;

    EditGroupViewClickE(EditGroupFragment$$ViewBinder binder, EditGroupFragment fragment) {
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

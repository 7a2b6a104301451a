/*
 * Routes a click on a view of EditGroup2Fragment to the fragment's shared onClick handler.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditGroup2ViewClickG extends DebouncingOnClickListener {

    final EditGroup2Fragment$$ViewBinder binder;
    final EditGroup2Fragment fragment;

    EditGroup2ViewClickG(EditGroup2Fragment$$ViewBinder binder, EditGroup2Fragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * The debouncing base class calls this only for clicks it lets through, and passes along the
     * tapped View unchanged.
     */
    @Override
    public void doClick(View view) {

        fragment.onClick(view);
    }
}

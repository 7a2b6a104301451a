/*
 * Forwards debounced clicks to GameEnterFragment.onClick; the ButterKnife
 * DebouncingOnClickListener base ignores clicks that arrive in quick succession, so only the first
 * one reaches doClick.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EnterFragmentSecondClickListener extends DebouncingOnClickListener {
    final GameEnterFragment$$ViewBinder binder;

    final GameEnterFragment fragment;

    EnterFragmentSecondClickListener(GameEnterFragment$$ViewBinder binder, GameEnterFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}

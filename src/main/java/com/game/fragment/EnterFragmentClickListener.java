/*
 * Click listener for GameEnterFragment views: the ButterKnife debouncing base filters out rapid
 * repeated clicks, and each accepted click is forwarded to the fragment's onClick.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EnterFragmentClickListener extends DebouncingOnClickListener {
    final GameEnterFragment$$ViewBinder binder;

    final GameEnterFragment fragment;

    EnterFragmentClickListener(GameEnterFragment$$ViewBinder binder, GameEnterFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}

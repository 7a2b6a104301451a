/*
 * Debounced click listener for a GameEnterFragment view; the ButterKnife base drops rapid repeat
 * clicks and doClick passes each accepted click to the fragment's onClick.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EnterFragmentFourthClickListener extends DebouncingOnClickListener {
    final GameEnterFragment$$ViewBinder binder;

    final GameEnterFragment fragment;

    EnterFragmentFourthClickListener(GameEnterFragment$$ViewBinder binder, GameEnterFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }


    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}

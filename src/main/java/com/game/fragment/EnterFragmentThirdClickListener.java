/*
 * Passes a GameEnterFragment view's clicks to the fragment's onClick, with the ButterKnife
 * debouncing base discarding rapid repeat clicks before doClick ever runs for them.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EnterFragmentThirdClickListener extends DebouncingOnClickListener {
    final GameEnterFragment$$ViewBinder binder;

    final GameEnterFragment fragment;

    EnterFragmentThirdClickListener(GameEnterFragment$$ViewBinder binder, GameEnterFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }

}

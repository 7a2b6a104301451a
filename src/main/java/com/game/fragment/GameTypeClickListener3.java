/*
 * Debounced click handler that keeps a GameTypeFragment and its binder; any click that gets past
 * debouncing reaches the fragment's onClick with the same view.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GameTypeClickListener3 extends DebouncingOnClickListener {
  final GameTypeFragment$$ViewBinder binder;
  final GameTypeFragment fragment;
  GameTypeClickListener3(GameTypeFragment$$ViewBinder binder, GameTypeFragment fragment) {
    this.binder=binder;
    this.fragment=fragment;
  }

  @Override
  public void doClick(
    View view
  ) {
    fragment.onClick(view);
  }
}

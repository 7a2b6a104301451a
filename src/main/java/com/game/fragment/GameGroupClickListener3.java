/*
 * Debounced click handler that keeps a GameGroupFragment and its binder; any click that gets past
 * debouncing reaches the fragment's onClick with the same view.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GameGroupClickListener3 extends DebouncingOnClickListener {
  final GameGroupFragment$$ViewBinder binder;
  final GameGroupFragment fragment;
  GameGroupClickListener3(GameGroupFragment$$ViewBinder binder, GameGroupFragment fragment) {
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

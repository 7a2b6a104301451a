/*
 * Debounced click handler that keeps a GameLanugageFragment and its binder; any click that gets
 * past debouncing reaches the fragment's onClick with the same clicked view.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GameLanguageClickListener3 extends DebouncingOnClickListener {
  final GameLanugageFragment$$ViewBinder binder;
  final GameLanugageFragment fragment;
  GameLanguageClickListener3(GameLanugageFragment$$ViewBinder binder, GameLanugageFragment fragment) {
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

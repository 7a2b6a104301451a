/*
 * Passes a click on a GameGroupFragment view to the fragment's onClick; the ButterKnife debouncing
 * base drops further clicks until the current one is handled.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GameGroupClickListener extends DebouncingOnClickListener {
  final GameGroupFragment$$ViewBinder binder;
  final GameGroupFragment fragment;

  GameGroupClickListener(GameGroupFragment$$ViewBinder binder, GameGroupFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClick(view);
  }
}

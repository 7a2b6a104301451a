/*
 * Hands taps on a GameGroupFragment view to the fragment's onClick, with the debouncing base
 * ignoring extra clicks while one is handled.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GameGroupTapListener extends DebouncingOnClickListener {
  final GameGroupFragment$$ViewBinder binder;
  final GameGroupFragment fragment;

  GameGroupTapListener(GameGroupFragment$$ViewBinder binder, GameGroupFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClick(view);
  }
}

/*
 * A second listener identical to the first: debounced clicks on its bound view are passed to
 * CorrectTransActivity.onClick, and it holds the same binder and activity pair.
 */
package com.game.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CorrectTransBoundClickListenerAlt extends DebouncingOnClickListener {
  final CorrectTransActivity$$ViewBinder binder;
  final CorrectTransActivity activity;

  CorrectTransBoundClickListenerAlt(CorrectTransActivity$$ViewBinder binder,
      CorrectTransActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}

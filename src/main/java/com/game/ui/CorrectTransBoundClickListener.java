/*
 * Relays each click that ButterKnife's DebouncingOnClickListener lets through straight to
 * CorrectTransActivity.onClick, keeping the binder and activity it was built with.
 */
package com.game.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CorrectTransBoundClickListener extends DebouncingOnClickListener {
  final CorrectTransActivity$$ViewBinder binder;
  final CorrectTransActivity activity;

  CorrectTransBoundClickListener(CorrectTransActivity$$ViewBinder binder,
      CorrectTransActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}

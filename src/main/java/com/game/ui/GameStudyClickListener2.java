/*
 * Debounced listener for a study-screen control.
 */
package com.game.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GameStudyClickListener2 extends DebouncingOnClickListener {
  final GameStudyActivity$$ViewBinder binder;
  final GameStudyActivity activity;

  GameStudyClickListener2(GameStudyActivity$$ViewBinder gameStudyActivity$$ViewBinder, GameStudyActivity gameStudyActivity) {
    this.binder = gameStudyActivity$$ViewBinder;
    this.activity = gameStudyActivity;
  }

  @Override
  public void doClick(View view) {
    // Handing over the clicked view unchanged lets GameStudyActivity.onClick receive the exact
    // control, the same way the other study listener does.
    this.activity.onClick(view);
  }
}

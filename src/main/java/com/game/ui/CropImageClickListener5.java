/*
 * Routes a debounced click from one crop-screen view into CropImageActivity.onClick, the same
 * method the other crop-screen listeners call, passing the tapped view along.
 */
package com.game.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CropImageClickListener5 extends DebouncingOnClickListener {
  final CropImageActivity$$ViewBinder binder;
  final CropImageActivity activity;

  CropImageClickListener5(CropImageActivity$$ViewBinder cropImageActivity$$ViewBinder, CropImageActivity cropImageActivity) {
    this.binder = cropImageActivity$$ViewBinder;
    this.activity = cropImageActivity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}

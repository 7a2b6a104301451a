/*
 * Shows or hides the activity's mLoadProgress indicator when the crop image view reports that
 * loading starts or ends; hiding uses GONE, so the indicator takes no layout space.
 */
package com.game.ui;

import android.view.View;

import com.game.widget.SeniorCropImageView;

class CropImageProgressListener implements SeniorCropImageView.CropImageProgressCallback {
  final CropImageActivity activity;

  CropImageProgressListener(CropImageActivity cropImageActivity) {
    this.activity = cropImageActivity;
  }

  @Override
  public void hideLoading() {
    this.activity.mLoadProgress.setVisibility(View.GONE);
  }

  @Override
  public void showLoading() {
    this.activity.mLoadProgress.setVisibility(View.VISIBLE);
  }
}

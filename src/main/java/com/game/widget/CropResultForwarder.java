/*
 * Bridges decode results into the crop view: each onBitmapReady wraps the bitmap and angle in a
 * BitmapPostTask and posts it on the view's handler with a one-second delay.
 */
package com.game.widget;

import android.graphics.Bitmap;

class CropResultForwarder implements SeniorCropImageView.CropCallback {
    final SeniorCropImageView cropView;

    CropResultForwarder(SeniorCropImageView cropView) {
        this.cropView = cropView;
    }

    @Override
    public void onBitmapReady(int mAngle, Bitmap bitmap) {
        System.out.println("-------rotation: " + mAngle);
        System.out.println("-------bitmap: " + bitmap);
        cropView.handler.postDelayed(new BitmapPostTask(this, bitmap, mAngle), 1000);
    }
}

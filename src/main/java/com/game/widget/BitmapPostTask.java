/*
 * Applies a decoded bitmap to the crop view. It sets the view's rotation field before handing it
 * the bitmap, then tells the loading listener, if one is set, that loading has finished.
 * CropResultForwarder posts it through the view's handler.
 */
package com.game.widget;

import android.graphics.Bitmap;

class BitmapPostTask implements Runnable {
    final CropResultForwarder forwarder;
    final Bitmap bitmap;
    final int rotation;

    BitmapPostTask(CropResultForwarder forwarder, Bitmap bitmap, int rotation) {
        this.forwarder = forwarder;
        this.bitmap = bitmap;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        System.out.println("-------post: " + bitmap);
        forwarder.cropView.rotation = rotation;
        forwarder.cropView.setImageBitmap(bitmap);
        if (forwarder.cropView.loadingListener != null) {
            //回调加载完成
            System.out.println("-------iBitmapLoading finish");
            forwarder.cropView.loadingListener.onLoadingFinished();
        }
    }
}

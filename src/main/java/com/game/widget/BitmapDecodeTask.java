/*
 * Decodes an image file into a Bitmap when run, reading the EXIF orientation first so the rotation
 * in degrees goes along with the pixels. Decoding runs in two passes. A bounds-only pass fills
 * outWidth and outHeight, and a power-of-two sample size is then chosen against the crop view's
 * maximum texture size before the real decode. The result goes to the callback as
 * onBitmapReady(rotation, bitmap). The callback is not called when decoding yields null or runs
 * out of memory.
 */
package com.game.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

final class BitmapDecodeTask implements Runnable {
    final String path;
    final SeniorCropImageView.CropCallback callback;

    BitmapDecodeTask(String path, SeniorCropImageView.CropCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        System.out.println("------cropping Start");
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);

            // Orientation values other than the three rotations leave rotation at 0, including the
            // default 0 when the tag is absent. An IOException also leaves it at 0, and decoding
            // still goes ahead.
            int orien = exifInterface.getAttributeInt("Orientation", 0);
            if (orien == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (orien == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (orien == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;
        int max = SeniorCropImageView.getMaxTextureSize();
        int scale = 1;
        // The sample doubles until the dimension divided by it drops below max. For example, width
        // 5000 with max 2048 gives 5000/1=5000, then /2=2500, then /4=1250, so scale becomes 4.
        // The height loop then starts from that scale rather than from 1.
        while (sourceWidth / scale >= max) {
            scale *= 2;
        }
        while (sourceHeight / scale >= max) {
            scale *= 2;
        }
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        System.out.println("------bimapDecoded: " + bitmap);

        // A null bitmap, from an unreadable file or a caught OutOfMemoryError, ends the task
        // without calling the callback.
        if (bitmap == null) {
            return;
        }
        if (this.callback != null) {
            this.callback.onBitmapReady(rotation, bitmap);
        }

    }
}

/*
 * Each thread handles one image. run loads a Bitmap, copies its pixels into a ZXing luminance
 * source and decodes it, then calls one callback method when a callback is set. A missing file, a
 * network error or an image without a readable code all end in onDecodeFailed. The call is made on
 * this background thread, so callbacks that touch views must move to the main thread.
 */
package com.ixberia.zxing.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.net.URL;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes the QR code in one image off the main thread and reports to the callback from this
 * thread. The image is fetched from its URL when fromUrl is true, else read from a local path.
 */
public class QrCodeDecoderThread extends Thread {

    private final String image;
    private final QrDecodeCallback callback;
    private final boolean fromUrl;

    public QrCodeDecoderThread(String image, QrDecodeCallback callback, boolean fromUrl) {
        this.image = image;
        this.callback = callback;
        this.fromUrl = fromUrl;
    }

    @Override
    public void run() {
        // Stays null on every failure path, so one null test chooses between the two callbacks.
        Result result = null;
        try {
            Bitmap bitmap = loadBitmap();
            if (bitmap != null) {
                result = decode(bitmap);
            }
        } catch (Exception e) {
            // Load errors, such as an IOException from the URL, are printed and then reported as a
            // failed decode.
            e.printStackTrace();
        }
        if (callback == null) {
            return;
        }
        if (result != null) {
            callback.onDecoded(result);
        } else {
            callback.onDecodeFailed();
        }
    }

    private Bitmap loadBitmap() throws Exception {
        if (!fromUrl) {
            // decodeFile returns null for a missing or undecodable file, which run reports as a
            // failure.
            return BitmapFactory.decodeFile(image);
        }
        // The stream is closed in finally even when decodeStream throws.
        InputStream in = new URL(image).openStream();
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    private static Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row by row with a stride of width. A 100×50 image fills 5000
        // ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades speed for a more thorough search. CHARACTER_SET tells the decoder
        // which encoding to use for the code's text bytes.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // MultiFormatReader tries every barcode format it supports, not only QR. Its not-found
            // and format exceptions become null here.
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * The camera's life follows the preview surface. surfaceCreated opens the camera, attaches the
 * surface and starts the preview, with this activity as the frame callback. Each frame goes to
 * onPreviewFrame, which tries to decode a QR code. A decoded frame, a failed setup and a destroyed
 * surface all end in releaseCamera. Because releaseCamera nulls the field, a second call does
 * nothing.
 */
package com.ixberia.browser.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * QR code scanner: shows the camera preview and, once a frame holds a QR code, returns its text as
 * the extra "url" with RESULT_OK. Without a camera it finishes with no result.
 */
public class QCode extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns null when the device has no back-facing camera.
            camera = Camera.open();
            if (camera == null) {
                finish();
                return;
            }
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // Frees a camera that opened but failed later in setup, for example in
            // setPreviewDisplay.
            releaseCamera();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        // The whole frame is the crop area and is not mirrored. Only the luminance plane that
        // starts the default NV21 preview data is read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra("url", result.getText());
            setResult(RESULT_OK, intent);
            releaseCamera();
            finish();
        } catch (ReaderException e) {
            // no QR code in this frame; the next frame is tried
        } finally {
            // Runs after every attempt, whether or not it decoded, so no state carries over from
            // one frame to the next.
            reader.reset();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The frame callback is removed before the preview stops, so no frame reaches
            // onPreviewFrame after the camera is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}

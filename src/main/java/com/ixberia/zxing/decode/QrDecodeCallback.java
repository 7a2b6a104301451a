/*
 * Receives the outcome of one QrCodeDecoderThread, on that thread.
 */
package com.ixberia.zxing.decode;

import com.google.zxing.Result;

public interface QrDecodeCallback {
    void onDecoded(Result result);

    void onDecodeFailed();
}

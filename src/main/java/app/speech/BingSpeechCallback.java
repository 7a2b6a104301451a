/*
 * Turns Bing recognizer events into handler messages: what 4 on a successful init, what 6 for
 * results, errors and a failed init, and what 5 for volume.
 */
package app.speech;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.prideren.Helps.speech.SpeechRecognizerHelper;

class BingSpeechCallback implements SpeechRecognizerHelper.SpeechListener {
    final SpeechControl control;

    BingSpeechCallback(SpeechControl sControl) {
        control = sControl;
    }

    @Override
    public void onInitialized(boolean isSuccess) {
        if (isSuccess) {
            // A failed init sends what 6 with no bundle and arg2 0, the same shape as a failed
            // recognition.
            control.sendResult(new Bundle(), 4, false);
        } else {
            control.sendResult(null, 6, false);
        }
    }

    @Override
    public void onResult(String result) {
        String[] res = {result};
        Bundle bundle = new Bundle();
        bundle.putStringArray("results", res);
        control.sendResult(bundle, 6, true);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", errCode);
        // Errors are sent with the success flag set, so receivers tell them apart from results by
        // the errorCode key rather than by arg2.
        control.sendResult(bundle, 6, true);
    }

    @Override
    public void onPartialResult(String partResult) {
        Log.i("bingSpeech", "response: " + partResult);
    }

    @Override
    public void onStatusChanged(int volume) {
        Log.i("bingSpeech", "onVolumn volume: " + volume);
        if (control.handler != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("volumePercent", volume);
            Message message = Message.obtain();
            // Volume messages carry arg1 5 and arg2 2 and bypass sendResult. They are skipped
            // while handler is null.
            message.what = 5;
            message.arg1 = 5;
            message.arg2 = 2;
            message.setData(bundle);
            control.handler.sendMessage(message);
        }
    }
}

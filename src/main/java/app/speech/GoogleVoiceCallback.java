/*
 * Relays microphone events from GoogleSpeechRecognizer to the bound SpeechService: start opens a
 * recognition, each chunk is fed in, end finishes and stop interrupts. Every call checks
 * speechService because it is set only after the service connects and is cleared on disconnect.
 */
package app.speech;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prideren.Helps.GoogleSpeech.GoogleSpeechRecognizer;
import com.prideren.Helps.locale.LocaleMapper;

class GoogleVoiceCallback extends GoogleSpeechRecognizer.GoogleSpeechListener {
    final SpeechControl control;

    GoogleVoiceCallback(SpeechControl sControl) {
        control = sControl;
    }

    @Override
    public void onVoiceStop() {
        if (control.speechService != null) {
            control.speechService.interrupt();
        }
    }

    @Override
    public void onVoiceStart() {
        Log.i("google", "onVoiceStart");
        if (control.speechService != null) {
            // An empty lang falls back to the service's default language, and any other code is
            // mapped to its BCP-47 tag through LocaleMapper.
            String lang = TextUtils.isEmpty(control.lang) ? control.speechService.getDefaultLanguage() :
                    LocaleMapper.getInstance().getBcp47Tags().get(control.lang);
            control.speechService.startRecognition(control.googleSpeech.getSubscriptionKey(), lang);
        }
    }

    @Override
    public void onVoice(byte[] data, int size) {
        Log.i("google", "onVoice");
        if (control.speechService != null) {
            control.speechService.feed(data, size);
        }
    }

    @Override
    public void onVoiceEnd() {
        Log.i("google", "onVoiceEnd");
        if (control.speechService != null) {
            control.speechService.finish();
        }
    }

    @Override
    public void onVoiceDb(double db) {
        if (control.handler != null) {
            Log.i("GameSpeechControl", "onVoiceDB: "+db);
            Bundle bundle = new Bundle();
            // The level is truncated to an int, so 42.9 becomes 42. arg1 is left at 0 here, unlike
            // the Bing volume message.
            bundle.putInt("volumePercent", (int) db);
            Message msg = Message.obtain();
            msg.what = 5;
            msg.arg2 = 2;
            msg.setData(bundle);
            control.handler.sendMessage(msg);
        }
    }
}

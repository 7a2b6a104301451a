/*
 * Bridges the voice-activity events of GoogleSpeechRecognizer to the bound SpeechService of the
 * owning SpeechControl. Voice start opens a recognition with the recognizer's subscription key and
 * a BCP-47 tag. Audio chunks are fed in as they arrive, voice end finishes the session and voice
 * stop interrupts it. Each service call is skipped while speechService is null, which is before
 * the binding connects or after release. Loudness is posted to the handler as what 5.
 */
package com.prideren.Helps;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prideren.Helps.GoogleSpeech.GoogleSpeechRecognizer;
import com.prideren.Helps.GoogleSpeech.SpeechService;
import com.prideren.Helps.locale.LocaleMapper;

class GoogleSpeechCallback extends GoogleSpeechRecognizer.GoogleSpeechListener {
    final SpeechControl speechControl;

    GoogleSpeechCallback(SpeechControl speechControl) {
        this.speechControl = speechControl;
    }

    @Override
    public void onVoice(byte[] bArr, int i) {
        Log.i("google", "onVoice");
        if (this.speechControl.speechService != null) {
            this.speechControl.speechService.feed(bArr, i);
        }
    }

    @Override
    public void onVoiceEnd() {
        Log.i("google", "onVoiceEnd");
        if (this.speechControl.speechService != null) {
            this.speechControl.speechService.finish();
        }
    }

    @Override
    public void onVoiceStart() {
        Log.i("google", "onVoiceStart");
        if (this.speechControl.speechService != null) {
            SpeechService speechService = this.speechControl.speechService;
            String str;
            // An empty or null lang falls back to the service default. Otherwise the mapped tag is
            // looked up, and a lang missing from the map yields null.
            if (TextUtils.isEmpty(this.speechControl.lang)) {
                str = speechService.getDefaultLanguage();
            } else {
                str = LocaleMapper.getInstance().getBcp47Tags().get(this.speechControl.lang);
            }
            speechService.startRecognition(this.speechControl.googleRecognizer.getSubscriptionKey(), str);
        }
    }

    @Override
    public void onVoiceStop() {
        if (this.speechControl.speechService != null) {
            this.speechControl.speechService.interrupt();
        }
    }

    @Override
    public void onVoiceDb(double d) {
        if (this.speechControl.handler != null) {
            Log.i("SpeechControl", "onVoiceDB: " + d);
            Bundle bundle = new Bundle();
            // The decibel value is truncated before it is sent as "volumePercent"; for example,
            // 42.7 becomes 42.
            bundle.putInt("volumePercent", (int) d);
            Message obtain = Message.obtain();
            obtain.what = 5;
            obtain.arg2 = 2;
            obtain.setData(bundle);
            this.speechControl.handler.sendMessage(obtain);
        }
    }
}

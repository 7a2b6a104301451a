/*
 * Picks and drives one speech recognizer for the game and reports to the caller's Handler.
 * initSpeech creates the recorder and, when Google is available and no file is needed, tries the
 * online recognizer. Otherwise startMode chooses by language among an offline engine, the Bing
 * helper and a Google recognizer that feeds a bound SpeechService. startSpeech records audio and
 * starts the chosen engine, the callback classes turn engine events into messages through
 * sendResult, and stopSpeech and release cancel or tear down. initSpeech must run before
 * startSpeech, which uses its recorder.
 */
package app.speech;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixberia.base.AppConfig;
import com.ixberia.browser.R;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.prideren.Helps.GoogleSpeech.GoogleSpeechRecognizer;
import com.prideren.Helps.GoogleSpeech.OnlineSpeechRecognizer;
import com.prideren.Helps.GoogleSpeech.SpeechService;
import com.prideren.Helps.locale.LocaleMapper;
import com.prideren.Helps.offline.listener.OfflineRecognizerHandler;
import com.prideren.Helps.offline.listener.OfflineRecognizerListener;
import com.prideren.Helps.offline.recognizer.OfflineSpeechRecognizer;
import com.prideren.Helps.offline.record.AudioRecorder;
import com.prideren.Helps.speech.SpeechRecognizerHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SpeechControl {
    private final String tag = "GameSpeechControl";
    protected OfflineSpeechRecognizer offlineEngine;

    protected SpeechRecognizerHelper bingSpeech;
    private AudioRecorder recorder;
    private OfflineRecognizerListener offlineRecognizer;
    /**
     * Set and cleared by SpeechServiceConnection as the binding connects and drops, so the
     * callbacks check it for null.
     */
    SpeechService speechService;
    GoogleSpeechRecognizer googleSpeech;
    private Activity activity;
    /**
     * The current recognition language, replaced by each startSpeech and read by the callbacks.
     */
    String lang;
    /**
     * Receives the messages built here and in the callbacks: what 4 for init done, 5 for volume,
     * and 6 for a result or failure, with arg2 1 on success.
     */
    Handler handler;

    // 0 = none, 1 = offline engine, 2 = Google service, 3 = Bing, 4 = online recognizer
    private int state = 0;
    private List<String> supportedLangs;
    /**
     * True while the online recognizer should handle startSpeech. It is set by initSpeech and
     * RmsChangeCallback.
     */
    boolean recordingEnabled = false;
    private boolean serviceBound = false;
    private OnlineSpeechRecognizer recordSpeech = null;

    private final SpeechRecognizerHelper.SpeechListener bingListener = new BingSpeechCallback(this);
    private final GoogleSpeechRecognizer.GoogleSpeechListener googleListener = new GoogleVoiceCallback(this);
    final SpeechService.SpeechServiceListener speechListener = new SpeechServiceCallback(this);

    private final ServiceConnection serviceConnection = new SpeechServiceConnection(this);
    private OnlineSpeechRecognizer.OnlineSpeechListener rmsListener = new RmsChangeCallback(this);

    public SpeechControl(Activity activity, String lang, Handler handler) {
        this.activity = activity;
        this.lang = lang;
        this.handler = handler;
        supportedLangs = Arrays.asList(AppConfig.OFFLINE_LANGUAGES);
    }

    /**
     * Offline languages come first, then languages in LocaleMapper's same-code table go to Bing,
     * and the rest go to Google. The offline check uses the argument and the Bing check uses the
     * lang field; every caller passes lang, so both checks see the same code.
     */
    private int resolveMode(String tag) {
        if (supportedLangs.contains(tag)) {
            return 1;
        } else if (LocaleMapper.getInstance().getSameCodes().containsKey(lang)) {
            return 3;
        } else {
            return 2;
        }
    }

    private void startMode(String tag) {
        // Each branch builds its engine only when it is missing. release first tears down every
        // engine and resets state to 0, which is why state is assigned again after it.
        state = resolveMode(tag);

        if (state == 1) {
            if (offlineEngine == null) {
                release();
                state = 1;
                if (offlineRecognizer == null) {
                    offlineRecognizer = new OfflineRecognizerHandler(handler);
                }
                offlineEngine = new OfflineSpeechRecognizer(activity, offlineRecognizer);
            }
        } else if (state == 3) {
            if (bingSpeech == null) {
                release();
                state = 3;
                bingSpeech = new SpeechRecognizerHelper(activity, bingListener);
            }
            // Bing is given the language on every call, even when the helper already exists.
            bingSpeech.listen(lang);
        } else {
            // speechService stays null until the binding connects, so a repeated call before then
            // releases and binds again.
            if (speechService == null) {
                release();
                state = 2;
                if (AppConfig.isGoogleAvailable(activity)) {
                    // serviceBound records whether the bind succeeded, so release unbinds only a
                    // live binding.
                    serviceBound = activity.bindService(new Intent(activity, SpeechService.class), serviceConnection, Context.BIND_AUTO_CREATE);
                }
                startGoogleRecognizer();
            }
        }
    }

    final void pauseGoogle() {
        if (googleSpeech != null) {
            googleSpeech.stop();
        }
    }

    private void startGoogleRecognizer() {
        // Any previous recognizer is released before a new one replaces it, and a failed start is
        // only logged.
        if (googleSpeech != null)
            googleSpeech.release();
        googleSpeech = new GoogleSpeechRecognizer(googleListener);
        try {
            googleSpeech.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void stopGoogleRecognizer() {
        if (googleSpeech != null) {
            googleSpeech.release();
            googleSpeech = null;

        }
    }

    /**
     * Sends a recorded file to the recognizer, then flush() marks the end of input.
     */
    private void feedAudio(String audioPath) throws IOException {
        if (googleSpeech != null) {
            googleSpeech.writeAudio(audioPath);
            googleSpeech.flush();
        }
    }

    public void release() {
        // Teardown order is the online recognizer, the offline engine, Bing, and then the Google
        // recognizer and service. The Google part is wrapped so that an unbind failure still lets
        // state return to 0.
        stopRecording();
        if (offlineEngine != null) {
            offlineEngine.release();
            offlineEngine = null;
        }

        if (bingSpeech != null) {
            bingSpeech.release();
            bingSpeech = null;
        }

        try {
            stopGoogleRecognizer();
            if (speechService != null) {
                speechService.unregisterCallback(speechListener);
                speechService = null;
            }
            if (serviceBound) {
                // Cleared before unbinding, so a throwing unbindService is not attempted again.
                serviceBound = false;
                activity.unbindService(serviceConnection);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        state = 0;
    }

    public void initSpeech(boolean isNeedSaveFile) {
        ILog.i("SpeechControl initSpeech isNeedSaveFile: " + isNeedSaveFile + ", mLang: " + lang);

        if (recorder == null)
            recorder = new AudioRecorder(activity);

        // Example: with Google available and isNeedSaveFile false, the online recognizer is tried.
        // If its init fails, it is dropped and the language-based engine is set up instead.
        if (AppConfig.isGoogleAvailable(activity) && !isNeedSaveFile) {
            stopRecording();
            recordSpeech = new OnlineSpeechRecognizer(activity, rmsListener);
            if (!recordSpeech.init()) {
                recordSpeech = null;
                startMode(lang);
                recordingEnabled = false;
            } else recordingEnabled = true;
        } else {
            recordingEnabled = false;
            startMode(lang);
        }
    }

    public String startSpeech(String lang_) {
        this.lang = lang_;
        // The online path records no file, so it returns an empty path.
        if (recordSpeech != null && recordingEnabled) {
            state = 4;
            recordSpeech.start(lang_);
            return "";
        }
        // The outfile entry of the recorder's map is the recorded file path. With no entry, the
        // path stays empty.
        Map<String, Object> dataMap = recorder.start(lang_, false, false);
        String audioPath = "";
        if (dataMap != null && dataMap.containsKey("outfile")) {
            audioPath = dataMap.get("outfile").toString();
        }
        ILog.i("SpeechControl start recordPath: " + audioPath + ", lang: " + lang_);
        startMode(lang_);
        ILog.i("SpeechControl start speech_type: " + state);
        // Example: a language in neither the offline list nor the same-code table gives state 2,
        // and the recorded file is fed to the Google recognizer.
        if (state == 3) {
            if (bingSpeech != null) bingSpeech.start2();
        } else if (state == 1) {
            this.lang = lang_;
            offlineEngine.start(dataMap);
        } else if (state == 2) {
            if (AppConfig.isGoogleAvailable(activity)) {
                try {
                    feedAudio(audioPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without Google, mode 2 reports a failed result at once and returns no path.
                ToastHelper.getInstance().show(R.string.nonsupport_country);
                sendResult(null, 6, false);
                return "";
            }
        }
        return audioPath;
    }

    final void stopRecording() {
        if (recordSpeech != null) {
            recordSpeech.release();
        }
        recordSpeech = null;
    }

    /**
     * The state parameter, not the field, becomes message.what, and arg2 stays 0 on failure.
     * handler must be non-null here.
     */
    final void sendResult(Bundle bundle, int state, boolean success) {
        Message message = Message.obtain();
        message.what = state;
        if (success) message.arg2 = 1;
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public void stopSpeech() {
        // State 0 cancels nothing, and each case stops only the engine that the last start used.
        if (state == 1) {
            if (offlineEngine != null)
                offlineEngine.cancel();
        } else if (state == 2) {
            if (googleSpeech != null) {
                googleSpeech.cancel();
            }
        } else if (state == 3) {
            if (bingSpeech != null)
                bingSpeech.cancel();
        } else if (state == 4) {
            if (recordSpeech != null) {
                recordSpeech.stop();
            }
        }
    }
}

/*
 * Picks and drives one speech recognition engine at a time for an activity, and reports outcomes
 * through a Handler. init tries the online streaming recognizer first when Google is available and
 * z is false. Otherwise startByLang picks offline, Bing or the bound Google SpeechService from the
 * language. startRecording, stop and cancel then dispatch on speechType. The callback classes
 * write back into the package-private fields streaming, speechService, googleRecognizer and lang.
 * startByLang calls release before building a new engine, and init must run before startRecording
 * because the recorder is created there.
 */
package com.prideren.Helps;

import android.app.Activity;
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
import com.prideren.Helps.offline.listener.OfflineRecognizerHandler;
import com.prideren.Helps.offline.listener.OfflineRecognizerListener;
import com.prideren.Helps.offline.recognizer.OfflineSpeechRecognizer;
import com.prideren.Helps.offline.record.AudioRecorder;
import com.prideren.Helps.locale.LocaleMapper;
import com.prideren.Helps.speech.SpeechRecognizerHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SpeechControl {
    protected OfflineSpeechRecognizer offlineRecognizer;
    protected SpeechRecognizerHelper bingRecognizer;
    private AudioRecorder audioRecorder;
    private Activity activity;
    private final String tag = "SpeechControl";
    // 0 none, 1 offline, 2 Google service, 3 Bing, 4 online streaming
    private int speechType = 0;
    private List<String> supportedLanguages;
    GoogleSpeechRecognizer googleRecognizer;
    /**
     * Set while the online recognizer is the active path; startRecording uses it only together
     * with a non-null onlineRecognizer.
     */
    boolean streaming = false;
    private OnlineSpeechRecognizer onlineRecognizer = null;
    private boolean needSaveFile = false;
    /**
     * Current language code, overwritten by each startRecording and read by startByLang and the
     * callbacks.
     */
    String lang;
    /**
     * Assigned by SpeechServiceConnection once bound, and cleared on disconnect or release; null
     * makes every Google service call a no-op.
     */
    SpeechService speechService;
    private boolean serviceBound = false;
    Handler handler;
    private final SpeechRecognizerHelper.SpeechListener bingCallback = new BingSpeechCallback(this);
    private final GoogleSpeechRecognizer.GoogleSpeechListener googleCallback = new GoogleSpeechCallback(this);
    final SpeechService.SpeechServiceListener serviceCallback = new SpeechServiceCallback(this);
    private final ServiceConnection serviceConnection = new SpeechServiceConnection(this);
    private OnlineSpeechRecognizer.OnlineSpeechListener onlineCallback = new OnlineSpeechCallback(this);
    private OfflineRecognizerListener offlineListener;

    public SpeechControl(Activity activity, String str, Handler handler) {
        this.activity = activity;
        this.lang = str;
        this.handler = handler;
        this.supportedLanguages = Arrays.asList(AppConfig.OFFLINE_LANGUAGES);
    }

    /**
     * Returns 1 when str is an offline language, 3 when lang has an entry in the same-code map,
     * and otherwise 2. The map check reads the field lang, which equals str at both call sites
     * because startRecording assigns it first.
     */
    private int judgeSpeechType(String str) {
        if (this.supportedLanguages.contains(str)) {
            return 1;
        }
        return LocaleMapper.getInstance().getSameCodes().containsKey(this.lang) ? 3 : 2;
    }

    private void startByLang(String str) {
        this.speechType = judgeSpeechType(str);
        if (this.speechType == 1) {
            if (this.offlineRecognizer == null) {
                // release resets speechType to 0, so the type is restored right after.
                release();
                this.speechType = 1;
                if (this.offlineListener == null) {
                    this.offlineListener = new OfflineRecognizerHandler(this.handler);
                }
                this.offlineRecognizer = new OfflineSpeechRecognizer(this.activity, this.offlineListener);
            }
        } else if (this.speechType == 3) {
            if (this.bingRecognizer == null) {
                release();
                this.speechType = 3;
                this.bingRecognizer = new SpeechRecognizerHelper(this.activity, this.bingCallback);
            }
            // Bing is re-initialized on every call, existing or not, so changes to lang or
            // needSaveFile take effect.
            this.bingRecognizer.init(this.lang, this.needSaveFile);
        } else if (this.speechService == null) {
            release();
            this.speechType = 2;
            if (AppConfig.isGoogleAvailable(this.activity)) {
                // Flag 1 is Context.BIND_AUTO_CREATE. serviceBound records the result so that
                // release unbinds only after a successful bind.
                this.serviceBound = this.activity.bindService(new Intent(this.activity, SpeechService.class), this.serviceConnection, 1);
            }
            startGoogleRecognizer();
        }
    }

    /**
     * Pushes the recorded file at str into the Google recognizer and flushes it; this does nothing
     * until startGoogleRecognizer has run.
     */
    private void writeAudio(String str) throws IOException {
        if (this.googleRecognizer != null) {
            this.googleRecognizer.writeAudio(str);
            this.googleRecognizer.flush();
        }
    }

    final void stopGoogleRecognizer() {
        if (this.googleRecognizer != null) {
            this.googleRecognizer.stop();
        }
    }

    /**
     * The previous recognizer is released before a new one is made, so only one listens through
     * googleCallback; a start failure is only logged.
     */
    private void startGoogleRecognizer() {
        if (this.googleRecognizer != null) {
            this.googleRecognizer.release();
        }
        this.googleRecognizer = new GoogleSpeechRecognizer(this.googleCallback);
        try {
            this.googleRecognizer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseGoogleRecognizer() {
        if (this.googleRecognizer != null) {
            this.googleRecognizer.release();
            this.googleRecognizer = null;
        }
    }

    /**
     * Releases the online, offline, Bing and Google engines, detaches the service callback and
     * unbinds, then resets speechType. The Google part sits in a try, so an unbind error does not
     * skip the reset.
     */
    public void release() {
        stopOnlineRecognizer();
        if (this.offlineRecognizer != null) {
            this.offlineRecognizer.release();
            this.offlineRecognizer = null;
        }
        if (this.bingRecognizer != null) {
            this.bingRecognizer.release();
            this.bingRecognizer = null;
        }
        try {
            releaseGoogleRecognizer();
            // Unregistering before nulling stops the service from calling back into this object.
            if (this.speechService != null) {
                this.speechService.unregisterCallback(this.serviceCallback);
                this.speechService = null;
            }
            if (this.serviceBound) {
                this.serviceBound = false;
                this.activity.unbindService(this.serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.speechType = 0;
    }

    /**
     * Can be called when nothing is running; the field ends up null either way.
     */
    final void stopOnlineRecognizer() {
        if (this.onlineRecognizer != null) {
            this.onlineRecognizer.release();
        }
        this.onlineRecognizer = null;
    }

    public void init(boolean z) {
        ILog.i("SpeechControl initSpeech isNeedSaveFile: " + z + ", mLang: " + this.lang);
        if (this.audioRecorder == null) {
            this.audioRecorder = new AudioRecorder(this.activity);
        }
        // If the online recognizer's init fails, the field is cleared and the language-based
        // engine starts instead.
        if (AppConfig.isGoogleAvailable(this.activity) && !z) {
            stopOnlineRecognizer();
            this.onlineRecognizer = new OnlineSpeechRecognizer(this.activity, this.onlineCallback);
            if (this.onlineRecognizer.init()) {
                this.streaming = true;
            } else {
                this.onlineRecognizer = null;
                startByLang(this.lang);
                this.streaming = false;
            }
        } else {
            this.streaming = false;
            startByLang(this.lang);
        }
    }

    /**
     * needSaveFile is set before init because startByLang passes it to Bing and startRecording
     * passes it to the recorder.
     */
    public void initWithSaveOption(boolean z, boolean z2) {
        this.needSaveFile = z2;
        init(z);
    }

    /**
     * Returns the recorded file path. It returns "" when streaming online, when the recorder gives
     * no "outfile", or when a Google-language recording finds Google unavailable. Online streaming
     * bypasses the recorder and sets speechType to 4.
     */
    public String startRecording(String str) {
        this.lang = str;
        if (this.onlineRecognizer != null && this.streaming) {
            this.speechType = 4;
            this.onlineRecognizer.start(str);
            return "";
        }
        // The recorder starts before startByLang so its path is known; audioRecorder exists only
        // after init.
        Map start = this.audioRecorder.start(str, false, this.needSaveFile);
        String recordPath = (start == null || !start.containsKey("outfile")) ? "" : start.get("outfile").toString();
        ILog.i("SpeechControl start recordPath: " + recordPath + ", lang: " + str);
        startByLang(str);
        ILog.i("SpeechControl start speech_type: " + this.speechType);
        // Bing captures audio itself, offline receives the recorder's result map, and Google is
        // fed the recorded file.
        if (this.speechType == 3) {
            if (this.bingRecognizer != null) {
                this.bingRecognizer.start2();
            }
        } else if (this.speechType == 1) {
            this.lang = str;
            this.offlineRecognizer.start(start);
        } else if (this.speechType == 2) {
            if (AppConfig.isGoogleAvailable(this.activity)) {
                try {
                    writeAudio(recordPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without Google, the user sees a toast and the handler gets a what-6 message with
                // no data and arg2 at 0.
                ToastHelper.getInstance().show(R.string.nonsupport_country);
                sendResult(null, 6, false);
                return "";
            }
        }
        return recordPath;
    }

    /**
     * Ends listening on the engine named by speechType; when speechType is 0 nothing happens.
     */
    public void stop() {
        if (this.speechType == 2) {
            stopGoogleRecognizer();
        } else if (this.speechType == 1) {
            if (this.offlineRecognizer != null) {
                this.offlineRecognizer.stop();
            }
        } else if (this.speechType == 3) {
            if (this.bingRecognizer != null) {
                this.bingRecognizer.stop();
            }
        } else if (this.speechType == 4 && this.onlineRecognizer != null) {
            this.onlineRecognizer.stop();
        }
    }

    /**
     * arg2 becomes 1 only when z is true; otherwise it stays 0. handler is used without a check,
     * so it must be non-null here.
     */
    final void sendResult(Bundle bundle, int i, boolean z) {
        Message obtain = Message.obtain();
        obtain.what = i;
        if (z) {
            obtain.arg2 = 1;
        }
        obtain.setData(bundle);
        this.handler.sendMessage(obtain);
    }

    /**
     * Mirrors stop, but calls cancel on the active engine.
     */
    public void cancel() {
        if (this.speechType == 1) {
            if (this.offlineRecognizer != null) {
                this.offlineRecognizer.cancel();
            }
        } else if (this.speechType == 2) {
            if (this.googleRecognizer != null) {
                this.googleRecognizer.cancel();
            }
        } else if (this.speechType == 3) {
            if (this.bingRecognizer != null) {
                this.bingRecognizer.cancel();
            }
        } else if (this.speechType == 4 && this.onlineRecognizer != null) {
            this.onlineRecognizer.cancel();
        }
    }
}

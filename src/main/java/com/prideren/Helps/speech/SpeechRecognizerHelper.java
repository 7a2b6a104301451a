/*
 * Runs continuous speech recognition through the Speech SDK and reports to a SpeechListener. init
 * stores the sound mode, loads sounds, releases the old session when the language changes, and
 * builds a recognizer over a new MicrophoneAudioStream; start2 then begins recognition. A
 * recognized phrase goes to onResult and ends the session through stop, while no-match and cancel
 * events go through handleError, which may restart recognition. The status field is written by
 * callers, SDK events and executor threads, and it decides delivery and how stop closes the
 * recognizer.
 */
package com.prideren.Helps.speech;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ui.listener.CountListener;
import app.util.SoundPlayer;

import com.microsoft.cognitiveservices.speech.CancellationDetails;
import com.microsoft.cognitiveservices.speech.RecognitionResult;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.prideren.Helps.locale.LocaleMapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SpeechRecognizerHelper implements CountListener {
    /**
     * These are read on each configureRecognizer call, so changes made before init take effect.
     */
    public static  String subscriptionKey = "YOUR_SUBSCRIPTION_KEY";
    public static  String subscriptionKeyBackup = "YOUR_BACKUP_SUBSCRIPTION_KEY";
    public static  String serviceRegion = "westus";
    /**
     * Shared by all instances; each runCallback holds one pooled thread on a blocking Future.get.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    private Activity activity;
    private String language = "";
    private MicrophoneAudioStream audioStream;
    private SpeechRecognizer recognizer;

    private SpeechListener listener;
    private final String tag = SpeechRecognizerHelper.class.getName();

    /**
     * initSpeech sets INITIALIZED, STARTED is set only after the start future completes, STOPPED
     * after an async stop completes, CANCELED by cancel, and IDLE by release.
     */
    private final int STATUS_IDLE = 0;
    private final int STATUS_INITIALIZED = 1;
    private final int STATUS_STARTED = 2;
    private final int STATUS_CANCELED = 3;
    private final int STATUS_STOPPED = 4;
    private int status = STATUS_IDLE;

    public interface SpeechListener {
        void onInitialized(boolean result);

        void onStatusChanged(int status);

        void onPartialResult(String text);

        void onResult(String text);

        void onError(int code, String error);
    }

    public SpeechRecognizerHelper(Activity activity, SpeechListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private void updateLanguage(String language) {
        // A first call with no previous language, or a call with the same language, keeps the
        // session; a different language releases it.
        if (TextUtils.isEmpty(this.language) == false
                && this.language.equals(language) == false) {
            release();
        }
        this.language = language;
    }

    private MicrophoneAudioStream createAudioStream() {
        // The old stream is closed first, which releases its AudioRecord, because a new
        // MicrophoneAudioStream starts recording as soon as it is built.
        if (audioStream != null) {
            audioStream.close();
            audioStream = null;
        }
        audioStream = new MicrophoneAudioStream();
        audioStream.setLevelListener(this);
        return audioStream;
    }

    private String getLanguageCode() {
        return LocaleMapper.getInstance().getSameCodes().get(language);
    }

    private void configureRecognizer() {
        // A recognizer is built fresh on every init with the current key, region and language; any
        // exception here makes initSpeech report false.
        SpeechConfig speechConfig = SpeechConfig.fromSubscription(subscriptionKey, serviceRegion);
        Log.i(tag, "initRecognizer mStatus: " + status + "; config is " + speechConfig);
        String languageCode = getLanguageCode();
        speechConfig.setSpeechRecognitionLanguage(languageCode);
        AudioConfig audioConfig = AudioConfig.fromStreamInput(createAudioStream());
        recognizer = new SpeechRecognizer(speechConfig, audioConfig);
        Log.i(tag, "initRecognizer mStatus: " + status + "; mSpeechRecognizer is " + recognizer);
        // Nothing here posts to the activity's UI thread; the listener is called on whatever
        // thread raises the event.
        recognizer.recognizing.addEventListener((o, speechRecognitionResultEventArgs) -> {
            String s = speechRecognitionResultEventArgs.getResult().getText();
            Log.i(tag, "recognizing mStatus: " + status);
            notifyRecognizing(s);
        });
        recognizer.recognized.addEventListener((o, speechRecognitionResultEventArgs) -> {
            RecognitionResult result = speechRecognitionResultEventArgs.getResult();
            Log.i(tag, "recognized result: " + result.getReason()+ "; mStatus = " + status);
            if (result.getReason() == ResultReason.RecognizedSpeech) {
                notifyRecognized(result.getText());
            } else if (result.getReason() == ResultReason.NoMatch) {
                // NoMatch passes a null text, which handleError treats as a sound-only error with
                // no restart.
                handleError(400, null);
            } else {
                handleError(444, CancellationDetails.fromResult(result).getErrorDetails());
            }
        });
        recognizer.canceled.addEventListener((o, speechRecognitionCanceledEventArgs) -> {
            handleError(445, speechRecognitionCanceledEventArgs.getErrorDetails());
        });
    }


    private void initSpeech() {
        try {
            Log.i(tag, "initSpeech this.mStatus is " + status);
            // Set before configuring so start2 accepts later calls; it stays set even if
            // configuring throws.
            status = STATUS_INITIALIZED;
            configureRecognizer();
            notifyInitResult(true);
            Log.i(tag, "initSpeech success!!" + status);
        } catch (Exception e) {
            e.printStackTrace();
            notifyInitResult(false);
        }
    }

    /**
     * 是否静音
     */
    private boolean silentMode;

    public void init(String language, boolean silentMode) {
        this.silentMode = silentMode;
        SoundPlayer.load(activity);
        updateLanguage(language);
        initSpeech();
    }

    public void start2() {
        Log.i(tag, " start mStatus is " + status);
        // IDLE means init has not run or release has reset the helper, so there is nothing to
        // start.
        if (status == STATUS_IDLE) {
            return;
        }
        Log.i(tag, " start mSpeechRecognizer is " + recognizer);
        if (recognizer != null) {
            try {
                if (!silentMode) {
                    SoundPlayer.playStart();
                }
                Future<Void> task = recognizer.startContinuousRecognitionAsync();
                Log.i(tag, "start task: " + task);
                // status turns STARTED only after the SDK completes the start, on an executor
                // thread; until then, stop takes the direct close path.
                runCallback(task, r -> {
                    Log.i(tag, "start() mStatus : " + status + " to STATUS_START");
                    status = STATUS_STARTED;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        Log.i(tag, " stop mStatus is " + status + "; mSpeechRecognizer is " + recognizer);
        if (recognizer != null && status != STATUS_STOPPED) {
            try {
                // A recognizer that is not started, including one reset to IDLE by release, is
                // closed at once with no end sound and no init callback.
                if (status != STATUS_STARTED) {
                    recognizer.close();
                } else {
                    // Kept in a local variable so the later close hits this recognizer even if
                    // init replaces the field in the meantime.
                    final SpeechRecognizer stopping = recognizer;
                    Future<Void> task = recognizer.stopContinuousRecognitionAsync();
                    Log.i(tag, " stop mStatus is " + status + "; task is " + task);
                    runCallback(task, r -> {
                        Log.i(tag, " stop mStatus is " + status);
                        // If status became INITIALIZED or IDLE while stopping, the end sound is
                        // skipped and status is left as it is.
                        if (status != STATUS_INITIALIZED && status != STATUS_IDLE) {
                            status = STATUS_STOPPED;
                            if (!silentMode) {
                                SoundPlayer.playEnd();
                            }
                        }
                        // Each completed async stop tells the listener the recognizer is no longer
                        // ready.
                        notifyInitResult(false);
                        stopping.close();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void listen(String language) {
        // Same as init with sounds on; start2 must still be called to begin listening.
        init(language, false);
    }

    private void notifyInitResult(boolean b) {
        if (listener != null) {
            listener.onInitialized(b);
        }
    }

    private void notifyRecognizing(String text) {
        Log.i(tag, "response: " + text);
        if (listener != null) {
            listener.onPartialResult(text);
        }
    }

    public void cancel() {
        Log.i(tag, "cancel mStatus is " + status + "; mSpeechRecognizer is " + recognizer);
        status = STATUS_CANCELED;//取消倾听不需要播放结束
        if (recognizer != null) {
            try {
                recognizer.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void release() {
        Log.i(tag, "release mStatus is " + status + "; mSpeechRecognizer is " + recognizer);
        // Set before stop so stop closes the recognizer directly instead of stopping
        // asynchronously; both references are cleared even if stop throws.
        status = STATUS_IDLE;
        if (recognizer != null) {
            try {
                stop();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                recognizer = null;
                if(audioStream != null) {
                    audioStream.close();
                    audioStream = null;
                }
            }
        }
    }

    /**
     * An empty error text plays the error sound and does not restart. A non-empty text reaches the
     * listener and, unless the session was canceled (445), recognition is restarted through start2.
     */
    private void handleError(final int errorCode, final String error) {
        Log.i("BingSpeech", "onError " + errorCode + "  " + error);
        if (TextUtils.isEmpty(error)) {
            if (!silentMode) SoundPlayer.playError();
            return;
        }
        if (listener != null) {
            listener.onError(errorCode, error);
            if (!silentMode) {
                SoundPlayer.playError();
            }
        }
        if (errorCode != 445) {
            start2();
        }
    }

    /**
     * Forwards the stream's decibel level, not a recognizer status, through onStatusChanged.
     */
    @Override
    public void onCountChanged(int count) {
        if (listener != null) {
            listener.onStatusChanged(count);
        }
    }

    private void notifyRecognized(String s) {
        Log.i(tag, "onRecognizedReceiver s is " + s);
        // Results that arrive after cancel or release are not delivered; only the cancel sound
        // plays.
        if (status != STATUS_CANCELED && status != STATUS_IDLE) {
            if (listener != null) {
                Log.i("BingSpeech", "callback: " + s);
                listener.onResult(s);
            }
            // One recognized phrase ends the session, and stop takes the async path when status is
            // STARTED.
            stop();
            return;
        }
        if (!silentMode) {
            SoundPlayer.playCancel();
        }
    }

    /**
     * Waits for the SDK future on a pooled thread and runs the callback there. If get throws, the
     * callback is skipped and the exception stays in the discarded Future returned by submit.
     */
    private <T> void runCallback(Future<T> future, ResultCallback<T> callback) {
        executor.submit(() -> {
            T result = future.get();
            callback.onComplete(result);
            return null;
        });
    }

    private interface ResultCallback<T> {
        void onComplete(T result);
    }
}

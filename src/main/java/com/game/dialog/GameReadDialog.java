/*
 * Full-screen read-aloud step: it shows the target words, hands them to the listener's onSpeak on
 * a play tap, then listens through SpeechControl and compares what was heard with the words. One
 * shared instance is reached through getInstance, withWords and setListener. onResume reads the
 * words, builds the ReadDialogHandler and recognizer, and starts listening. ReadDialogHandler
 * forwards results and volume to handleResults and setRecordLevel. A round ends on a correct
 * reading or the third wrong one, two empty results in a row ask the listener to pause, and
 * onDestroyView clears pending posts and releases the recognizer.
 */
package com.game.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberia.browser.R;
import app.speech.SpeechControl;
import app.speech.StudySettings;

public class GameReadDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Package-visible, like mState and setRecordLevel, so ReadDialogHandler can update the volume
     * icon while recording.
     */
    ImageView recordButton;
    private TextView readWordsView;
    private TextView speakWordsView;
    private ImageView playButton;
    private ImageView pauseButton;
    private ReadDialogListener listener;
    private String words;
    private Handler handler;
    private SpeechControl recognizer;
    /**
     * mState holds one of these three values; ReadDialogHandler compares it with the literal 2, so
     * RECORDING_STATE must stay 2.
     */
    private final int IDLE_STATE = 0;
    private final int PLAYING_STATE = 1;
    private final int RECORDING_STATE = 2;
    /**
     * The one shared instance. withWords and setListener act on it rather than on this, so
     * getInstance must be called first.
     */
    private static GameReadDialog mDialog;
    /**
     * attemptCount counts wrong readings in the current round and emptyCount counts consecutive
     * empty results; finishRound resets both.
     */
    private int attemptCount = 0;
    private int emptyCount = 0;
    int mState = IDLE_STATE;
    private boolean enabled = false;
    /**
     * True from onCreate or onCreateView until dismiss, onDismiss or onDestroyView; exposed by
     * isShown.
     */
    private boolean shown = false;

    public interface ReadDialogListener {
        void onSpeak(String words);

        void onRoundFinished(boolean success);

        void onPause2();
    }

    public synchronized static GameReadDialog getInstance() {
        if (mDialog == null) {
            mDialog = new GameReadDialog();
        }

        return mDialog;
    }

    /**
     * 初始化控件
     */
    private void initControl(View view) {
        readWordsView = (TextView) view.findViewById(R.id.txt_read_words);
        speakWordsView = (TextView) view.findViewById(R.id.txt_speak_words);
        playButton = (ImageView) view.findViewById(R.id.img_play);
        recordButton = (ImageView) view.findViewById(R.id.img_record);
        pauseButton = (ImageView) view.findViewById(R.id.img_pause);
        // Only the pause button is wired here; the play button's listener is set and removed by
        // updatePlayButton.
        pauseButton.setOnClickListener(this);
    }

    /**
     * Both the handler and the recognizer are built at most once, until onDestroyView clears
     * them.
     */
    private void initRecognizer() {
        // The handler must exist before the recognizer, which is constructed with it.
        if (handler == null)
            handler = new ReadDialogHandler(this);

        if (recognizer == null) {
            String lan = StudySettings.getCachedValue(StudySettings.getStudyLanguage());
            recognizer = new SpeechControl(getActivity(), lan, handler);
            recognizer.initSpeech(false);
        }
    }

    /**
     * The parameter shadows the enabled field. Disabling also removes the click listener, so taps
     * on the greyed icon do nothing.
     */
    private void updatePlayButton(boolean enabled) {
        if (enabled) {
            playButton.setImageResource(R.drawable.icon_game_step1_play);
            playButton.setOnClickListener(this);
        } else {
            playButton.setImageResource(R.drawable.icon_game_step1_dispaly);
            playButton.setOnClickListener(null);
        }
    }

    private void setRecordIcon(boolean enabled) {
        setRecordLevel(enabled, 0);
    }

    private void startSpeaking() {
        stopRecognizer();
        updatePlayButton(false);
        setRecordIcon(false);
        speakWordsView.setText("");
        // With no listener set, the state is left as it was and nothing is spoken.
        if (listener != null) {
            mState = PLAYING_STATE;
            listener.onSpeak(words);
        }
    }

    private void finishRound(boolean success) {
        mState = IDLE_STATE;
        attemptCount = 0;
        emptyCount = 0;
        if (listener != null)
            listener.onRoundFinished(success);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle is called here because it must come before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_NoActionBar_Fullscreen);
        shown = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        shown = true;
        View view = inflater.inflate(R.layout.game_read_fragment_dialog, container, false);
        initControl(view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        shown = false;
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        shown = false;
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        shown = false;
        // Pending posts, such as a delayed start or a retry, are removed before the handler is
        // dropped, so none of them runs after the recognizer is released.
        mState = IDLE_STATE;

        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = null;

        if (recognizer != null)
            recognizer.release();
        recognizer = null;

        super.onDestroyView();
    }

    /**
     * Stores the words as the "words" argument on the shared instance; onResume reads them back.
     */
    public GameReadDialog withWords(String words) {
        Bundle args = new Bundle();
        args.putString("words", words);
        mDialog.setArguments(args);
        return mDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getArguments() != null) {
            words = getArguments().getString("words");
            // Empty or missing words clear the text and disable play; otherwise the words are
            // shown and play is enabled.
            if (TextUtils.isEmpty(words)) {
                readWordsView.setText("");
                updatePlayButton(false);
            } else {
                readWordsView.setText(words);
                updatePlayButton(true);
            }
        }
        initRecognizer();
        startListening();
    }

    public void stopRecognizer() {
        if (recognizer != null)
            recognizer.stopSpeech();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSpeaking() {
        return mState == PLAYING_STATE;
    }

    public boolean isShown() {
        return shown;
    }

    public void startListening() {
        // Without a handler (before onResume or after onDestroyView) there is nothing to post to,
        // so listening is skipped.
        if (handler == null)
            return;

        updatePlayButton(true);
        mState = RECORDING_STATE;
        // Recognition starts one second later; the recognizer check skips the start if it was
        // released in the meantime.
        handler.postDelayed(() -> {
            if (recognizer != null) {
                speakWordsView.setText("");
                setRecordIcon(true);
                recognizer.startSpeech(StudySettings.getCachedValue(StudySettings.getStudyLanguage()));
            }
        }, 1000);
    }

    public GameReadDialog setListener(ReadDialogListener listener) {
        this.listener = listener;
        return mDialog;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_play) {
            StudySettings.playTapFeedback(getActivity());
            startSpeaking();
        } else if (view.getId() == R.id.img_pause) {
            if (listener != null)
                listener.onPause2();
        }
    }

    void handleResults(String[] results) {
        mState = IDLE_STATE;
        updatePlayButton(false);
        // Two empty results in a row pause the game. The first restarts listening; the second
        // resets emptyCount and calls onPause2. With no listener, listening keeps restarting.
        if (results == null || results.length <= 0) {
            emptyCount++;
            if (emptyCount > 1 && listener != null) {
                emptyCount = 0;
                listener.onPause2();
            } else {
                startListening();
            }
        } else {
            emptyCount = 0;
            setRecordIcon(false);
            String matched = null;
            // An empty match means the words weren't recognized, so the first result is shown
            // instead; otherwise the target words themselves are highlighted as matched.
            String answer = StudySettings.matchAnswer(words, results);
            boolean correct = false;
            if (TextUtils.isEmpty(answer)) {
                matched = results[0];
            } else {
                matched = words;
                correct = true;
            }

            SpannableString values = StudySettings.highlightDifferences(words, matched);
            if (speakWordsView != null && values != null) {
                speakWordsView.setText(values);
            }

            if (correct) {
                finishRound(true);
            } else {
                // Example: wrong readings 1 and 2 each retry after two seconds via
                // ReadDialogRetryTask; the third ends the round as failed.
                attemptCount++;
                if (attemptCount >= 3) {
                    finishRound(false);
                } else {
                    if (handler == null)
                        return;

                    handler.postDelayed(new ReadDialogRetryTask(this), 2000);
                }
            }
        }
    }

    /**
     * Volume thresholds pick the icon. Up to 19, including zero and negatives, gives level 1;
     * 20-39 gives level 2; 40-59 level 3; 60-79 level 4; 80 and up level 5. Example: 45 shows
     * icon_game_record3. When disabled, the idle icon is shown.
     */
    final void setRecordLevel(boolean enabled, int volume) {
        if (enabled) {
            if (volume <= 0 || volume >= 20) {
                if (volume >= 20 && volume < 40) {
                    recordButton.setImageResource(R.drawable.icon_game_record2);
                } else if (volume >= 40 && volume < 60) {
                    recordButton.setImageResource(R.drawable.icon_game_record3);
                } else if (volume >= 60 && volume < 80) {
                    recordButton.setImageResource(R.drawable.icon_game_record4);
                } else if (volume >= 80) {
                    recordButton.setImageResource(R.drawable.icon_game_record5);
                } else {
                    recordButton.setImageResource(R.drawable.icon_game_record1);
                }
            } else {
                recordButton.setImageResource(R.drawable.icon_game_record1);
            }
        } else {
            recordButton.setImageResource(R.drawable.icon_game_unrecord);
        }
    }
}

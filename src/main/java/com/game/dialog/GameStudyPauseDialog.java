/*
 * Full-screen pause menu kept as one shared instance from getInstance. Its continue and exit
 * buttons play tap feedback and forward to the StudyPauseListener. The showing flag tracks whether
 * the dialog is up: it is set in onCreate and onCreateView, cleared by dismiss, onDismiss and
 * onDestroyView, and read through isShowing. The buttons themselves don't dismiss the dialog.
 */
package com.game.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberia.browser.R;
import com.ixberia.logger.ILog;
import app.speech.StudySettings;

public class GameStudyPauseDialog extends DialogFragment implements View.OnClickListener {

    private StudyPauseListener listener;
    private static GameStudyPauseDialog mDialog;
    private boolean showing = false;

    public interface StudyPauseListener {
        void onExit();

        void onContinue();
    }

    /**
     * Synchronized lazy creation, so every caller shares the same fragment and its listener.
     */
    public synchronized static GameStudyPauseDialog getInstance() {
        if (mDialog == null) {
            mDialog = new GameStudyPauseDialog();
        }

        return mDialog;
    }

    /**
     * Should be set before the buttons are tapped; with no listener, a tap only plays the
     * feedback.
     */
    public void setListener(StudyPauseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.study_continue) {
            ILog.i("Study: GameStudyPauseDialog onClick continue!!");
            StudySettings.playTapFeedback(getActivity());
            if (listener != null)
                listener.onContinue();
        } else if (view.getId() == R.id.study_exit) {
            ILog.i("Study: GameStudyPauseDialog onClick exit!!");
            StudySettings.playTapFeedback(getActivity());
            if (listener != null)
                listener.onExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called here because it must come before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_NoActionBar_Fullscreen);
        showing = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showing = true;
        View view = inflater.inflate(R.layout.game_study_pause_fragment, container, false);
        view.findViewById(R.id.study_continue).setOnClickListener(this);
        view.findViewById(R.id.study_exit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // showing is cleared after super, so it stays true while the base class tears down the
        // view.
        super.onDestroyView();
        showing = false;
    }

    @Override
    public void dismiss() {
        showing = false;
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = false;
        super.onDismiss(dialog);
    }

    public boolean isShowing() {
        return showing;
    }
}

/*
 * Runs two sub-rounds on two GameStep4View panels, each given four of the eight bound words. stage
 * selects the active panel: 0 for the first, 1 for the second, and above 1 means done. bindWords
 * splits the words, and when both panels accept their options, checkNext plays the active panel
 * after two seconds. onAnswer passes each answer on, and onRoundResult shows the result, advances
 * stage and either plays the next panel or completes.
 */
package com.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.model.WordInfo;

import com.ixberia.browser.R;

import java.util.ArrayList;
import java.util.List;

public class StudyKey4View extends StudyStepView implements GameStep4View.OnAnswerListener {
    private GameStep4View view1;
    private GameStep4View view2;
    private List<WordInfo> groupWords;
    private int stage = 0;

    public StudyKey4View(Context context) {
        this(context, null);
    }

    public StudyKey4View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutID() {
        return R.layout.game_study_step4_layout;
    }

    @Override
    void initViews(View rootView) {
        view1 = (GameStep4View) rootView.findViewById(R.id.step4_view1);
        view2 = (GameStep4View) rootView.findViewById(R.id.step4_view2);
        view1.setCallback(this);
        view2.setCallback(this);
    }

    @Override
    public void onReady() {
        if (stage == 0) {
            view1.showReady();
        } else {
            view2.showReady();
        }
    }

    @Override
    public void onRoundResult(boolean isCorrect) {
        if (stage == 0) {
            view1.showResult(isCorrect);
        } else {
            view2.showResult(isCorrect);
        }
        // Advances on every result, right or wrong, so each panel gets exactly one result. For
        // example, stage 0→1 plays view2, and 1→2 completes.
        stage++;
        checkNext();
    }

    private void checkNext() {
        if (stage > 1) {
            notifyComplete();
            return;
        }
        handler.postDelayed(() -> {
            // stage is read when the delay ends, not when the task is posted.
            if (stage == 0) {
                view1.play();
            } else {
                view2.play();
            }
        }, 2000);
    }

    @Override
    void bindWords(List<WordInfo> wordInfos) {
        // Only the first eight words are used; any extras are ignored.
        if (wordInfos == null || wordInfos.size() < 8) {
            notifyFail();
            return;
        }
        stage = 0;
        getGroupWords().clear();
        getGroupWords().addAll(wordInfos);

        boolean success1 = false, success2 = false;

        try {
            success1 = view1.setOptions(groupWords.subList(0, 4));
            success2 = view2.setOptions(groupWords.subList(4, 8));
        } catch (Exception e) {
            notifyFail();
            return;
        }

        // If either panel rejects its options, nothing plays and no failure is reported.
        if (success1 && success2) {
            checkNext();
        }
    }

    private List<WordInfo> getGroupWords() {
        if (groupWords == null) {
            groupWords = new ArrayList<>();
        }
        return groupWords;
    }

    @Override
    public void onAnswer(WordInfo wordInfo, boolean isCorrect) {
        if (isCorrect) {
            notifyPass();
        } else {
            notifyResult(false);
        }
    }
}

package com.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.model.WordInfo;
import app.speech.StudySettings;

import com.ixberia.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Step 1: learn a word from its card. Each word is shown masked; a tap uncovers it (and the word is
 * spoken), then the user reads it aloud. After the read result the next word follows, and after
 * the last one the step is complete.
 */
public class StudyKey1View extends StudyStepView implements View.OnClickListener {
    private GameStep1View card;
    /**
     * A copy of the bound words, so later changes to the caller's list do not reach this step.
     */
    private List<WordInfo> words;
    private int index;
    private boolean answered;

    public StudyKey1View(Context context) {
        this(context, null);
    }

    public StudyKey1View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutID() {
        return R.layout.game_study_step1_layout;
    }

    @Override
    void initViews(View rootView) {
        card = (GameStep1View) rootView.findViewById(R.id.step1_card);
        card.setOnClickListener(this);
    }

    @Override
    void bindWords(List<WordInfo> wordInfos) {
        getWords().clear();
        // An empty or missing list fails the step instead of showing a card with no word.
        if (wordInfos == null || wordInfos.isEmpty()) {
            notifyFail();
            return;
        }
        getWords().addAll(wordInfos);
        // Restarts from the first word on every bind.
        index = 0;
        showWord();
    }

    private List<WordInfo> getWords() {
        if (words == null) {
            words = new ArrayList<>();
        }
        return words;
    }

    private void showWord() {
        // Cleared for each word so the new card takes one tap.
        answered = false;
        card.setData(getWords().get(index));
    }

    @Override
    public void onClick(View v) {
        // The flag keeps a second tap on the same card from passing twice; the bound check covers
        // taps after the last word.
        if (v == card && !answered && index < getWords().size()) {
            answered = true;
            card.showAnswer();
            notifyPass();
        }
    }

    @Override
    public void onRoundResult(boolean isCorrect) {
        StudySettings.playAnswerSound(getContext(), isCorrect);
        card.showResult(isCorrect);
        // The result stays on screen for 2 seconds before the next word or completion.
        handler.postDelayed(() -> {
            index++;
            if (index < getWords().size()) {
                showWord();
            } else {
                notifyComplete();
            }
        }, 2000);
    }
}

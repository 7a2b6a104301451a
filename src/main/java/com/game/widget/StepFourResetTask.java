/*
 * Runs after an answer on a step-four view. It clears the answer styling on the given text view,
 * unlocks answering by clearing the answered flag, then passes the stored correctness to
 * handleResult, in that order.
 */
package com.game.widget;

import android.widget.TextView;

class StepFourResetTask implements Runnable {
    final GameStep4View stepView;
    final TextView textView;
    final boolean isCorrect;

    StepFourResetTask(GameStep4View stepView, TextView textView, boolean isCorrect) {
        this.stepView = stepView;
        this.textView = textView;
        this.isCorrect = isCorrect;
    }

    @Override
    public void run() {
        stepView.setAnswerStyle(textView, false);
        stepView.answered = false;
        stepView.handleResult(isCorrect);
    }
}

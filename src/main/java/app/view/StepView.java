package app.view;

import app.bean.WordEntry;

/**
 * Screen side of WordListPresenter (the step-by-step word editor).
 */
public interface StepView {
    void showStep(int step);

    void showWord(WordEntry word);

    void showProgress(boolean show);

    void showError();
}

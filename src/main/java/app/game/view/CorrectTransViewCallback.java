package app.game.view;

import app.bean.WordFilter;

/**
 * Screen side of QuizPresenter (the correct-translation quiz).
 */
public interface CorrectTransViewCallback {
    void showIntro(WordFilter filter);

    void showQuestion(WordFilter filter);

    void showFinished();

    void showLoadError();

    void showNoNetwork();

    void onGroupReady();
}

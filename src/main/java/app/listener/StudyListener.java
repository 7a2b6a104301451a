package app.listener;

/**
 * Screen side of StudyPresenter2 (one study session).
 */
public interface StudyListener {
    void onStudyFinished();

    void onLoadFailed();

    void onNextWord(int index);

    void onAutoPlay();

    void onAnswerSubmitted();
}

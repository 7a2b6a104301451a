package app.view;

import app.bean.GameEnterStatistic;

/**
 * Screen side of StudyPresenter (the statistics page before a study).
 */
public interface GameEnterView {
    void onNetworkError();

    void showEmpty();

    void showStudyInfo(GameEnterStatistic statistic);
}

/*
 * Stores a non-null result as the presenter's studyInfo and shows it, or shows the empty state for
 * null. Nothing is stored once the view has been released.
 */
package app.game.study;

import app.bean.GameEnterStatistic;

import rx.functions.Action1;

class StudyDataSubscriber implements Action1<GameEnterStatistic> {
    final StudyPresenter presenter;

    StudyDataSubscriber(StudyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(GameEnterStatistic info) {
        if (this.presenter.view != null) {
            if (info != null) {
                this.presenter.studyInfo = info;
                this.presenter.view.showStudyInfo(info);
                return;
            }
            this.presenter.view.showEmpty();
        }
    }
}

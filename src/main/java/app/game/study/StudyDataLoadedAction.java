package app.game.study;

import rx.a.b_2;

/**
 * Ends the study once the study data check completes, whatever the Boolean result.
 */
class StudyDataLoadedAction implements b_2<Boolean> {
    final StudyPresenter2 presenter;

    StudyDataLoadedAction(StudyPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Boolean aBoolean) {
        if (this.presenter.callback != null) {
            this.presenter.callback.onStudyFinished();
        }
    }
}

/*
 * Main-thread end of the upload step: whatever Boolean the upload returned, it tells any attached
 * listener that study has finished.
 */
package app.game.study;

import rx.functions.Action1;

class StudyDataLoadedAction implements Action1<Boolean> {
    final StudyPresenter2 presenter;

    StudyDataLoadedAction(StudyPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Boolean aBoolean) {
        if (this.presenter.callback != null) {
            this.presenter.callback.onStudyFinished();
        }
    }
}

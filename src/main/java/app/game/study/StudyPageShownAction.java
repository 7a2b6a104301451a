/*
 * Main-thread end of an answer submission: it ignores the Boolean result and tells any attached
 * listener the answer was submitted.
 */
package app.game.study;

import rx.functions.Action1;

class StudyPageShownAction implements Action1<Boolean> {
    final StudyPresenter2 presenter;

    StudyPageShownAction(StudyPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Boolean aBoolean) {
        if (this.presenter.callback != null) {
            this.presenter.callback.onAnswerSubmitted();
        }
    }
}

package app.game.study;

import rx.a.b_2;

/**
 * Notifies the listener after an answer submission, whether or not the request succeeded.
 */
class StudyPageShownAction implements b_2<Boolean> {
    final StudyPresenter2 presenter;

    StudyPageShownAction(StudyPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Boolean aBoolean) {
        if (this.presenter.callback != null) {
            this.presenter.callback.onAnswerSubmitted();
        }
    }
}

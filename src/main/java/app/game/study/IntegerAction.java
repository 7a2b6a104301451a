/*
 * Receives a word id on subscription, stores it on the StudyPresenter2 and then calls
 * prepareRecord, which therefore sees the new id.
 */
package app.game.study;

import rx.functions.Action1;

class IntegerAction implements Action1<Integer> {
    final StudyPresenter2 presenter;

    IntegerAction(StudyPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Integer wordId) {
        this.presenter.wordId = wordId;
        this.presenter.prepareRecord();
    }
}

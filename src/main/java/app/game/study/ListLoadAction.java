/*
 * Handles a loaded exercise list for StudyPresenter2. A list of two or more items is appended to
 * the word list, saved and followed by onNextWord for the current wordIndex; null, empty or
 * single-item lists go to onLoadFailed.
 */
package app.game.study;

import app.bean.ExerciseSet;

import java.util.List;

import rx.functions.Action1;

class ListLoadAction implements Action1<List<ExerciseSet>> {
    final StudyPresenter2 presenter;

    ListLoadAction(StudyPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<ExerciseSet> list) {
        if ((list != null) && (list.size() > 1)) {
            this.presenter.getWordList().addAll(list);
            this.presenter.saveWords(list);
            if (this.presenter.callback != null) {
                this.presenter.callback.onNextWord(this.presenter.wordIndex);
            }
        } else {
            this.presenter.onLoadFailed();
        }
    }
}

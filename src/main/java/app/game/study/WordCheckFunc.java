/*
 * Background step that passes the type id and current study language to
 * StudySettings.uploadStudyData and returns its Boolean result.
 */
package app.game.study;

import app.speech.StudySettings;

import rx.functions.Func1;

class WordCheckFunc implements Func1<Integer, Boolean> {
    final StudyPresenter2 presenter;

    WordCheckFunc(StudyPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(Integer integer) {
        return StudySettings.uploadStudyData(integer.intValue(), StudySettings.getStudyLanguage());
    }
}

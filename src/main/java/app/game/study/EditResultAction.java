/*
 * Applies the outcome of an edit request to the presenter. A null entry means failure and shows an
 * error. Otherwise the cached GameInfo for the editing id is rewritten from the entry and moved to
 * the entry's new id in the word map, and the list is shown again. The stored practice record of
 * that group is then updated.
 */
package app.game.study;

import app.bean.GameInfo;
import app.bean.WordEntry;
import app.model.PracticeRecord;
import app.speech.StudySettings;

import io.realm.RealmQuery;

import rx.functions.Action1;

class EditResultAction implements Action1<WordEntry> {
    final WordGroupPresenter presenter;

    EditResultAction(WordGroupPresenter presenter){
        this.presenter = presenter;
    }

    @Override public void call(WordEntry checkResponse) {
        if (checkResponse == null){
            if (presenter.listener != null) {
                presenter.listener.showError();
            }
        }else {
            // When the editing id is no longer in the word map, the response is ignored and
            // nothing is shown or stored.
            if (presenter.hasWord(presenter.getEditingId())){
                GameInfo model = presenter.getWordMap().get(presenter.getEditingId());
                if (model == null) return;
                model.id = checkResponse.id;
                model.name = checkResponse.name;
                // The status is reset only when a group is selected, that is when currentStatus
                // is positive.
                if (presenter.currentStatus > 0) {
                    model.status = -1;
                }
                model.lang = checkResponse.pLang;
                model.picFile = checkResponse.picFile;
                // Removal must come before the put: if the entry's id equals the editing id, the
                // reverse order would delete the model that was just updated.
                presenter.getWordMap().remove(presenter.getEditingId());
                presenter.getWordMap().put(checkResponse.id, model);
                if (presenter.listener != null){
                    presenter.listener.showGroups(presenter.buildGroupList(presenter.currentStatus));
                }

                // The record is found under the same type, edit language and group id as the edit,
                // and its level is set to the entry's id inside a Realm write transaction; with no
                // match nothing is written.
                RealmQuery<PracticeRecord> query = presenter.getRealm().where(PracticeRecord.class);
                query.equalTo("type_id", presenter.typeId);
                query.equalTo("language", StudySettings.getEditLanguage());
                query.equalTo("group_id", presenter.getEditingId());
                PracticeRecord result = query.findFirst();
                if (result != null) {
                    presenter.getRealm().beginTransaction();
                    result.setLevel(checkResponse.id);
                    presenter.getRealm().commitTransaction();
                }
            }
        }
    }
}

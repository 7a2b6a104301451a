/*
 * Stores whatever JsonBuildFunc produced as the edit data, which is an empty string on failure,
 * and posts the group-changed event on EventBus's default instance, whether or not the request
 * succeeded.
 */
package app.game.study;

import app.speech.EventCodes;
import app.speech.StudySettings;

import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

class SaveDoneAction implements Action1<String> {
    final GroupPresenter presenter;

    SaveDoneAction(GroupPresenter presenter){
        this.presenter = presenter;
    }

    @Override public void call(String response) {
        StudySettings.setEditDatas(response);
        EventBus.getDefault().post(new EventMessage(EventCodes.GROUP_CHANGED_EVENT));
    }
}

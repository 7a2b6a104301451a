/*
 * Receives the parsed channel groups on the main thread, saves them through the presenter and then
 * passes them, even when null, to any attached listener.
 */
package app.game.study;

import app.model.ChannelGroup;

import java.util.List;

import rx.functions.Action1;

class GameTypeListAction implements Action1<List<ChannelGroup>> {
    final GameTypePresenter presenter;

    GameTypeListAction(GameTypePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<ChannelGroup> types) {
        this.presenter.saveTypes(types);
        if (this.presenter.callback != null) {
            this.presenter.callback.onTypesLoaded(types);
        }

    }
}

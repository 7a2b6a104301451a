package app.game.study;

import app.model.ChannelGroup;

import java.util.List;

import rx.a.b_2;

/**
 * Saves the loaded types before handing them to the listener, so the stored data is current when
 * the listener reads it.
 */
class GameTypeListAction implements b_2<List<ChannelGroup>> {
    final GameTypePresenter presenter;

    GameTypeListAction(GameTypePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(List<ChannelGroup> types) {
        this.presenter.saveTypes(types);
        if (this.presenter.callback != null) {
            this.presenter.callback.onTypesLoaded(types);
        }

    }
}

/*
 * Passes the list built by RealmListLoader to the GroupDetailPresenter's view on the main thread,
 * including a null list, and drops it once the view has been released.
 */
package app.game.study;

import app.bean.GameGroupInfo;

import rx.functions.Action1;

import java.util.List;

class ItemListAction implements Action1<List<GameGroupInfo>> {
    final GroupDetailPresenter presenter;

    ItemListAction(GroupDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<GameGroupInfo> items) {
        if (this.presenter.view != null) {
            this.presenter.view.showData(items);
        }
    }
}

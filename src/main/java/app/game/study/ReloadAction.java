package app.game.study;

import rx.a.b_2;

/**
 * Shows the owner's list again whatever the result, even when the load returned false or null.
 */
class ReloadAction implements b_2<Boolean> {

    final EditTypePresenter owner;

    ReloadAction(EditTypePresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void a(Boolean success) {
        if (owner.view != null) {
            owner.view.showItems(owner.buildList());
        }
    }
}

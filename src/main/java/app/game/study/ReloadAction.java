/*
 * Rx callback that redraws the owner's type list whenever a load signals completion, but only
 * while a view is attached; the Boolean value is ignored.
 */
package app.game.study;

import rx.functions.Action1;

class ReloadAction implements Action1<Boolean> {

    final EditTypePresenter owner;

    ReloadAction(EditTypePresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void call(Boolean success) {
        if (owner.view != null) {
            owner.view.showTypes(owner.buildList());
        }
    }
}

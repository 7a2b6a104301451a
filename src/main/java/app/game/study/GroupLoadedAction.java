/*
 * On the main thread, reports the fetch result to an attached view: false shows an error, and true
 * shows the items whose score equals the presenter's selected index.
 */
package app.game.study;

import rx.functions.Action1;

class GroupLoadedAction implements Action1<Boolean> {
    final GroupPresenter presenter;

    GroupLoadedAction(GroupPresenter presenter){
        this.presenter = presenter;
    }

    @Override public void call(Boolean status) {
        if (presenter.listener != null){
            if (!status){
                presenter.listener.showError();
            }else {
                presenter.listener.showItems(presenter.getItemsByGroup(presenter.index));
            }
        }
    }
}

/*
 * Handles the delete result from ServerCheckFunc on the main thread. false shows an error when a
 * view is attached, and true reloads the group data, which runs even with no view.
 */
package app.game.study;

import rx.functions.Action1;

class LoadResultAction implements Action1<Boolean> {
    final GroupPresenter presenter;

    LoadResultAction(GroupPresenter presenter){
        this.presenter = presenter;
    }

    @Override public void call(Boolean status) {
        if (!status) {
            if (presenter.listener != null) {
                presenter.listener.showError();
            }
        } else {
            presenter.loadGroupData();
        }
    }
}

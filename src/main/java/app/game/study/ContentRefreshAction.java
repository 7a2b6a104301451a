/*
 * When a view is still attached, rebuilds the group list for the presenter's current status and
 * hands it to the view; the Boolean it receives is never read.
 */
package app.game.study;

import rx.functions.Action1;

class ContentRefreshAction implements Action1<Boolean> {
    final WordGroupPresenter presenter;

    ContentRefreshAction(WordGroupPresenter presenter){
        this.presenter = presenter;
    }

    @Override public void call(Boolean result) {
        if (presenter.listener != null){
            presenter.listener.showGroups(presenter.buildGroupList(presenter.currentStatus));
        }
    }
}

/*
 * Rebuilds the group list on the main thread after a sync and ignores whether the sync succeeded,
 * so cached groups still show after a failure.
 */
package app.game.study;

import rx.functions.Action1;

class GroupRefreshSubscriber implements Action1<Boolean> {
    final GroupPresenter2 presenter;

    GroupRefreshSubscriber(GroupPresenter2 p) {
        presenter = p;
    }

    @Override
    public void call(Boolean pass) {
        if (presenter.listener != null) {
            presenter.listener.onGroupsLoaded(presenter.buildGroupList(presenter.selectedGroupId));
        }
    }
}

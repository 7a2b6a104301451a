package app.game.view;

import java.util.List;

import app.bean.GameInfo;

/**
 * Screen side of GroupPresenter2 (the user's own groups).
 */
public interface GroupListener {
    void onNoNetwork();

    void onGroupsLoaded(List<GameInfo> groups);

    void onFailed();
}

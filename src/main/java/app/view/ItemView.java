/*
 * Receives game groups, or one of two failures: no network, or an error.
 */
package app.view;

import java.util.List;

import app.bean.GameInfo;

/**
 * Screen side of WordGroupPresenter.
 */
public interface ItemView {
    void showGroups(List<GameInfo> groups);

    void showNoNetwork();

    void showError();
}

package app.game.view;

import java.util.List;

import app.bean.ItemInfo;

/**
 * Screen side of GroupPresenter.
 */
public interface GroupView {
    void showItems(List<ItemInfo> items);

    void showNoNetwork();

    void showError();
}

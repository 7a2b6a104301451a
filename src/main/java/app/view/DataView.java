/*
 * Receives either the loaded game groups or a network failure notice.
 */
package app.view;

import java.util.List;

import app.bean.GameGroupInfo;

/**
 * Screen side of GroupDetailPresenter.
 */
public interface DataView {
    void onNetworkError();

    void showData(List<GameGroupInfo> groups);
}

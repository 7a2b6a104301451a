package app.mvp.view;

import com.prideren.Beans.HistoryBean;

import java.util.List;

/**
 * The visitor / upvote history screen, fed by HistoryPresenter.
 */
public interface BrowsingHistoryView {
    void onNetworkError();

    void onHistoryLoaded(List<HistoryBean> datas);
}

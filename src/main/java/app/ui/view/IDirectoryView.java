/*
 * Receives flag, search-result and paging updates from the directory presenter; each batch of
 * results comes with the keyword that produced it.
 */
package app.ui.view;

import com.prideren.Beans.ContactDBBean;

import java.util.List;

/**
 * The platform directory, fed by DirectoryPresenter.
 */
public interface IDirectoryView {
    void notifyFlag(String code, boolean isUpdateCountry);

    void notifyResults(List<ContactDBBean> results, String keyWord);

    void setHasMore(boolean hasMore);
}

package app.ui.view;

import com.prideren.Beans.CallRecordBean;
import com.prideren.Beans.DialRecordBean;

import java.util.List;

/**
 * The dial pad screen, fed by DialPresenter.
 */
public interface IDialView {
    void updateCountryInfo();

    void notifyDialRecord(List<CallRecordBean> list);

    void notifySearchResult(List<DialRecordBean> results);
}

package app.common.view;

import com.prideren.Beans.CallRecordBean;
import com.prideren.Beans.ContactDBBean;

import java.util.List;

/**
 * The call-record detail screen as com.prideren.presenter.DialRecordDetailPresenter drives it.
 */
public interface DialRecordDetailView {
    void showDeleteContactDialog();

    void showAddFriendDialog();

    /**
     * Asks to take the number off the blacklist when isFriendBlack, else to put it on.
     */
    void showBlacklistDialog(boolean isFriendBlack);

    void dismissDialog();

    /**
     * Shows the message, if any, and closes the screen.
     */
    void showError(String msg);

    void showContact(ContactDBBean contactDBBean);

    void showRecords(List<CallRecordBean> results);
}

package app.mvp.view;

import com.prideren.Beans.SmsChatDBBean;

import java.util.ArrayList;

/**
 * A message thread, fed by SMSPresenter.
 */
public interface SMSView {
    void addMessage(SmsChatDBBean bean);

    void onSendResult(SmsChatDBBean bean);

    void updateMessage(SmsChatDBBean bean);

    void showMessages(ArrayList<SmsChatDBBean> beans);

    void showContactInfo(String city, String name);

    void scrollToItem(int position);

    void showAvatar(String url);

    void updateRecordState(int recordModel);

    void updateIntercomState(int recordModel);
}

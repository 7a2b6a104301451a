package base.mvp.view;

import com.prideren.Beans.CallChatBean;

import java.util.List;

/**
 * The transcript of one call, fed by CallChatListPresenter.
 */
public interface CallChatView {
    void showChats(List<CallChatBean> chats);

    void onClose();
}

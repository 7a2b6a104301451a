package app.call.view;

import android.os.Handler;

import com.prideren.Beans.CallChatBean;

/**
 * The call screen, fed by CallPresenter.
 */
public interface CallView {
    void endCall();

    void setSpeakerOn(boolean isOpen, boolean isUI);

    void closeRing();

    void startRing();

    void initUI(String channel, int status, String nation);

    void setMicVisibility(boolean isShow, boolean isOpen);

    void notifyUIData();

    void notifyTimerUI(long time);

    void notifyMessageUI(CallChatBean bean);

    void errorResult(String message, boolean isError);

    void exit(Handler h);

    void onNetworkChanged(boolean isChanged, int timeLeft);
}

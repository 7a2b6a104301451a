package app.common.view;

import com.prideren.Beans.DialRecordBean;

import java.util.List;

/**
 * The compose-a-message screen, fed by NewSMSPresenter.
 */
public interface NewSMSView {
    void closePage();

    void setCountryFlag(int id, String countryNumber);

    void clearSmsText();

    void setPhoneNumber(String number);

    void showSearchResults(List<DialRecordBean> dataBeanList, String phone);

    void showKeyboardInput();

    void showVoiceInput();

    void setRecordState(int status);

    void setIntercomState(int state);
}

/*
 * Keeps the logged-in account as one lazily created instance whose fields come from the
 * service-info JSON text saved in preferences under "b.service_info". saveSetting with the key
 * auth replaces that text, rebuilds the instance from it and posts a login event. logout clears
 * the preferences and the instance and posts a logout event.
 */
package app.user;

import app.sms.HttpUtil;

import com.ixberia.browser.core.EventCodes;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.prefs.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AccountManager extends UserInfo {

    private static final String keyPrefix = "b";
    private static final String serviceInfoKey = keyPrefix + ".service_info";
    private static final String passwordKey = keyPrefix + ".password";
    public static final String logTag = keyPrefix + ". ";
    private static AccountManager instance;

    /**
     * The instance is dropped last, so the next getInstance builds a fresh one from service info
     * just set to an empty string. That leaves token and id empty and isLoggedIn false.
     */
    public static void logout() {
        PreferencesUtils.getInstance().clear();
        AccountManager.getInstance().saveServiceInfo("");
        AccountManager.getInstance().clearInstance();
        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_LOGOUT));
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
            // A new instance starts from the saved login, so it lasts until logout().
            instance.restoreFromServiceInfo();
        }
        return instance;
    }

    protected String loadServiceInfo() {
        return PreferencesUtils.getInstance().getString(serviceInfoKey, "");
    }

    public boolean isLoggedIn() {
        return !StringUtils.isEmpty(getToken()) && !StringUtils.isEmpty(getId());
    }

    public void restoreFromServiceInfo() {

        // Empty text leaves the fields as they are, and text that is not valid JSON is logged and
        // also changes nothing.
        if (StringUtils.isEmpty(loadServiceInfo())) {
            return;
        }
        try {
            fromJson(new JSONObject(loadServiceInfo()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearInstance() {
        instance = null;
    }

    public void saveServiceInfo(String serviceInfo) {
        PreferencesUtils.getInstance().putString(serviceInfoKey, serviceInfo);
    }

    public static void saveSetting(String key, String val) {
        PreferencesUtils.getInstance().putString(key, val);


        // The key is matched ignoring case. getInstance builds a new instance right after
        // clearInstance, and the second restore loads the fields from the text just saved.
        if (key.equalsIgnoreCase("auth")) {
            AccountManager.getInstance().clearInstance();
            AccountManager.getInstance().saveServiceInfo(val);


            AccountManager.getInstance().restoreFromServiceInfo();


            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_LOGIN));
        }
        // Runs for every key, not only auth.
        HttpUtil.uploadPhoneType();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * The account's record id, sent as "uid" like the one in ApiRequests.newCommonParams.
     */
    public String getUid() {
        return getId();
    }

    /**
     * The account's own language; SMS translation and speech use it as the source language.
     */
    public String getAccountId() {
        return getLang();
    }

    public String getLanguage() {
        return getLang();
    }

    public String getAvatarUrl() {
        return getAvatar();
    }

    public void setGender(int gender) {
        setSex(gender);
    }

    // clearAccount, setAuth and loadAccount are the steps saveSetting("auth", ..) takes.
    public void clearAccount() {
        clearInstance();
    }

    public void setAuth(String auth) {
        saveServiceInfo(auth);
    }

    public void loadAccount() {
        restoreFromServiceInfo();
    }


}

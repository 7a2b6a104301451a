// Stands in for the proxy interface that Realm's annotation processor generates for com.ixberia.browser.model.UserRecord.
package io.realm;

public interface com_ixberia_browser_model_UserRecordRealmProxyInterface {
    String realmGet$user_id();
    void realmSet$userId(String value);
    String realmGet$token();
    void realmSet$token(String value);
    String realmGet$nickname();
    void realmSet$nickname(String value);
    String realmGet$avatar();
    void realmSet$avatar(String value);
    String realmGet$gender();
    void realmSet$gender(String value);
    String realmGet$phone();
    void realmSet$phone(String value);
    String realmGet$address();
    void realmSet$address(String value);
}

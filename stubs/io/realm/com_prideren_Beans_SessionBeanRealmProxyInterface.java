// Stands in for the proxy interface that Realm's annotation processor generates for com.prideren.Beans.SessionBean.
package io.realm;

public interface com_prideren_Beans_SessionBeanRealmProxyInterface {
    long realmGet$MessageDate();
    String realmGet$country();
    String realmGet$country_code();
    String realmGet$head_image_urlstring();
    String realmGet$lastMessage();
    String realmGet$name();
    String realmGet$nickname();
    String realmGet$phone();
    int realmGet$send_id();
    long realmGet$sortDate();
    int realmGet$unreadCount();
    int realmGet$user_id();
    void realmSet$MessageDate(long value);
    void realmSet$country(String value);
    void realmSet$country_code(String value);
    void realmSet$head_image_urlstring(String value);
    void realmSet$lastMessage(String value);
    void realmSet$name(String value);
    void realmSet$nickname(String value);
    void realmSet$phone(String value);
    void realmSet$send_id(int value);
    void realmSet$sortDate(long value);
    void realmSet$unreadCount(int value);
    void realmSet$user_id(int value);
}

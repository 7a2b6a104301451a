// Stands in for the proxy interface that Realm's annotation processor generates for com.prideren.Beans.CallChatBean.
package io.realm;

public interface com_prideren_Beans_CallChatBeanRealmProxyInterface {
    String realmGet$bottomstr();
    long realmGet$calltime();
    String realmGet$channelid();
    String realmGet$formlang();
    long realmGet$messagedate();
    String realmGet$phone();
    int realmGet$send_status();
    int realmGet$sex();
    long realmGet$sortdate();
    int realmGet$speakable();
    String realmGet$tapepath();
    String realmGet$tolang();
    String realmGet$topstr();
    String realmGet$ttspath();
    int realmGet$type();
    void realmSet$bottomstr(String value);
    void realmSet$calltime(long value);
    void realmSet$channelid(String value);
    void realmSet$formlang(String value);
    void realmSet$messagedate(long value);
    void realmSet$phone(String value);
    void realmSet$send_status(int value);
    void realmSet$sex(int value);
    void realmSet$sortdate(long value);
    void realmSet$speakable(int value);
    void realmSet$tapepath(String value);
    void realmSet$tolang(String value);
    void realmSet$topstr(String value);
    void realmSet$ttspath(String value);
    void realmSet$type(int value);
}

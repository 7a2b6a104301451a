// Stands in for the proxy interface that Realm's annotation processor generates for com.prideren.Beans.SmsChatDBBean.
package io.realm;

public interface com_prideren_Beans_SmsChatDBBeanRealmProxyInterface {
    long realmGet$MessageDate();
    String realmGet$TapePath();
    String realmGet$bottomStr();
    String realmGet$channel();
    String realmGet$formLang();
    int realmGet$receiver_id();
    int realmGet$send_id();
    int realmGet$send_status();
    long realmGet$serverDate();
    String realmGet$toLang();
    String realmGet$topStr();
    int realmGet$type();
    String realmGet$vCardContent();
    void realmSet$MessageDate(long value);
    void realmSet$TapePath(String value);
    void realmSet$bottomStr(String value);
    void realmSet$channel(String value);
    void realmSet$formLang(String value);
    void realmSet$receiver_id(int value);
    void realmSet$send_id(int value);
    void realmSet$send_status(int value);
    void realmSet$serverDate(long value);
    void realmSet$toLang(String value);
    void realmSet$topStr(String value);
    void realmSet$type(int value);
    void realmSet$vCardContent(String value);
}

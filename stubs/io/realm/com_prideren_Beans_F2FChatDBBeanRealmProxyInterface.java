// Stands in for the proxy interface that Realm's annotation processor generates for com.prideren.Beans.F2FChatDBBean.
package io.realm;

public interface com_prideren_Beans_F2FChatDBBeanRealmProxyInterface {
    long realmGet$MessageDate();
    String realmGet$TapePath();
    String realmGet$bottomStr();
    String realmGet$bottom_lang();
    int realmGet$speakable();
    String realmGet$topStr();
    String realmGet$top_lang();
    String realmGet$tts_path();
    int realmGet$type();
    void realmSet$MessageDate(long value);
    void realmSet$TapePath(String value);
    void realmSet$bottomStr(String value);
    void realmSet$bottom_lang(String value);
    void realmSet$speakable(int value);
    void realmSet$topStr(String value);
    void realmSet$top_lang(String value);
    void realmSet$tts_path(String value);
    void realmSet$type(int value);
}

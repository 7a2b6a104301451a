// Stands in for the proxy interface that Realm's annotation processor generates for com.prideren.Beans.DialRecordBean.
package io.realm;

public interface com_prideren_Beans_DialRecordBeanRealmProxyInterface {
    long realmGet$calltime();
    String realmGet$code();
    String realmGet$country();
    long realmGet$dialtime();
    int realmGet$dialtype();
    String realmGet$fullname();
    int realmGet$id();
    String realmGet$numric();
    String realmGet$phone();
    int realmGet$relation();
    void realmSet$calltime(long value);
    void realmSet$code(String value);
    void realmSet$country(String value);
    void realmSet$dialtime(long value);
    void realmSet$dialtype(int value);
    void realmSet$fullname(String value);
    void realmSet$id(int value);
    void realmSet$numric(String value);
    void realmSet$phone(String value);
    void realmSet$relation(int value);
}

// Stands in for the proxy interface that Realm's annotation processor generates for com.prideren.Beans.CallRecordBean.
package io.realm;

public interface com_prideren_Beans_CallRecordBeanRealmProxyInterface {
    long realmGet$calltime();
    String realmGet$city();
    String realmGet$code();
    String realmGet$country();
    long realmGet$dialtime();
    int realmGet$dialtype();
    String realmGet$fullname();
    String realmGet$numric();
    String realmGet$phone();
    void realmSet$calltime(long value);
    void realmSet$city(String value);
    void realmSet$code(String value);
    void realmSet$country(String value);
    void realmSet$dialtime(long value);
    void realmSet$dialtype(int value);
    void realmSet$fullname(String value);
    void realmSet$numric(String value);
    void realmSet$phone(String value);
}

// Stands in for the proxy interface that Realm's annotation processor generates for com.prideren.Beans.FlagBean.
package io.realm;

public interface com_prideren_Beans_FlagBeanRealmProxyInterface {
    String realmGet$phone();
    void realmSet$phone(String value);
    int realmGet$type();
    void realmSet$type(int value);
}

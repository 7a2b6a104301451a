// Stands in for the proxy interface that Realm's annotation processor generates for app.model.JsonWrapper.
package io.realm;

public interface app_model_JsonWrapperRealmProxyInterface {
    void realmSet$type(int value);
    void realmSet$jsonText(String value);
    int realmGet$type();
    String realmGet$jsonText();
}

// Stands in for the proxy interface that Realm's annotation processor generates for app.model.WordInfo.
package io.realm;

public interface app_model_WordInfoRealmProxyInterface {
    void realmSet$title(String value);
    String realmGet$title();
    void realmSet$picFile(String value);
    String realmGet$picFile();
    void realmSet$eotuCode(String value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$eotuCode();
    int realmGet$id();
    void realmSet$id(int value);
    void realmSet$status(int value);
}

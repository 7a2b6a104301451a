// Stands in for the proxy interface that Realm's annotation processor generates for app.model.WrongWordRecord.
package io.realm;

public interface app_model_WrongWordRecordRealmProxyInterface {
    void realmSet$typeId(int value);
    void realmSet$language(String value);
    String realmGet$language();
    void realmSet$groupId(int value);
    int realmGet$typeId();
    int realmGet$groupId();
    void realmSet$wrongCount(int value);
    void realmSet$groupWordsId(int value);
    int realmGet$wrongCount();
    void realmSet$createUid(int value);
    int realmGet$key();
    void realmSet$key(int value);
    int realmGet$groupWordsId();
    int realmGet$createUid();
}

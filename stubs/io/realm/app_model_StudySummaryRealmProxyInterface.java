// Stands in for the proxy interface that Realm's annotation processor generates for app.model.StudySummary.
package io.realm;

public interface app_model_StudySummaryRealmProxyInterface {
    void realmSet$typeId(int value);
    void realmSet$time(long value);
    void realmSet$language(String value);
    String realmGet$language();
    void realmSet$groupId(int value);
    void realmSet$primary(String value);
    int realmGet$typeId();
    void realmSet$uid(int value);
    int realmGet$groupId();
    void realmSet$totalCount(int value);
    String realmGet$primary();
    void realmSet$wrongCount(int value);
    int realmGet$totalCount();
    int realmGet$uid();
    void realmSet$rightCount(int value);
    int realmGet$wrongCount();
    void realmSet$studyCount(int value);
    long realmGet$time();
    int realmGet$studyCount();
    int realmGet$rightCount();
}

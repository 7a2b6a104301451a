// Stands in for the proxy interface that Realm's annotation processor generates for app.model.ChannelGroup.
package io.realm;

public interface app_model_ChannelGroupRealmProxyInterface {
    void realmSet$id(int value);
    void realmSet$online(long value);
    void realmSet$name(String value);
    String realmGet$name();
    void realmSet$channelCount(int value);
    void realmSet$maxValue(long value);
    int realmGet$id();
    long realmGet$maxValue();
    long realmGet$online();
    int realmGet$channelCount();
}

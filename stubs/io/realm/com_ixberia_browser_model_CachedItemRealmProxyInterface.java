// Stands in for the proxy interface that Realm's annotation processor generates for com.ixberia.browser.model.CachedItem.
package io.realm;

public interface com_ixberia_browser_model_CachedItemRealmProxyInterface {
    void realmSet$title(String value);
    void realmSet$name(String value);
    void realmSet$content(String value);
    void realmSet$time(long value);
    void realmSet$logo(String value);
    String realmGet$name();
    long realmGet$time();
    String realmGet$content();
    String realmGet$logo();
    String realmGet$title();
}

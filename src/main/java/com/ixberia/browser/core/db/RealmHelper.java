package com.ixberia.browser.core.db;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Opens the app's Realm. A logged-in account keeps its records in a Realm of its own, which
 * openForUser makes the default; before login and after clear() the shared default Realm is used.
 * Every getRealm() is a new instance that its caller closes.
 */
public class RealmHelper {

    public static Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    public static void openForUser(int userId) {
        // One file per account: user 42 gives "user_42.realm". Realms already open keep the file
        // they were opened with; only later getRealm calls use this one.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("user_" + userId + ".realm").build());
    }

    /** On logout: back to the shared Realm, so the next account does not see this one's records. */
    public static void clear() {
        // A builder without a name opens Realm's default file.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
    }
}

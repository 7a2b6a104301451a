// Stands in for Realm Java's RealmObject (in-memory Realm for the JVM build).
package io.realm;

/** Base class of stored models. */
public abstract class RealmObject implements RealmModel {

    /** Deletes a stored object from its Realm, inside a write transaction. */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        Realm.deleteManaged(object);
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }
}

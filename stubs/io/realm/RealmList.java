// Stands in for Realm Java's RealmList (in-memory Realm for the JVM build).
package io.realm;

import java.util.ArrayList;

/** An unmanaged list of stored objects. */
public class RealmList<E> extends ArrayList<E> {
    /**
     * Stays a plain list even once stored, unlike Realm's managed lists.
     */
    public RealmList() {
    }
}

// Stands in for Realm Java's RealmModel (in-memory Realm for the JVM build).
package io.realm;

/** Marks a class whose objects a Realm stores. */
public interface RealmModel {
}

// Stands in for Realm Java's RealmPrimaryKeyConstraintException (in-memory Realm for the JVM build).
package io.realm.exceptions;

/** Thrown by copyToRealm when an object with the same primary key is already stored. */
public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}

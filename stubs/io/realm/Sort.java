// Stands in for Realm Java's Sort (in-memory Realm for the JVM build).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}

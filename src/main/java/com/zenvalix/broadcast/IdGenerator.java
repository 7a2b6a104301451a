package com.zenvalix.broadcast;

/**
 * Hands out process-wide unique, increasing ids for event and request codes. Classes of
 * constants extend it and take their values from nextId() as they are initialised, so the
 * numbers depend on initialisation order and must never be persisted. Ids start at 1 and stay
 * below 0x10000 for a long while, so they are also valid activity request codes.
 */
public class IdGenerator {
    private static int sequence = 0;

    protected IdGenerator() {
    }

    /**
     * Synchronized so two threads never get the same id.
     */
    public static synchronized int nextId() {
        // Pre-increment, so the first id is 1. An int wraps negative after 2^31-1 calls.
        return ++sequence;
    }
}

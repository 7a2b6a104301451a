package com.android.internal.util;

/**
 * Stand-in for the platform's hidden interface of this name, which Android no longer has (nor the
 * SDK that Robolectric runs here). ACRA 4.9.2 (org.acra.util.IOUtils) implements and calls it
 * while ACRA.init reads the process name; without it ACRA cannot start.
 */
public interface Predicate<T> {
    boolean apply(T t);
}

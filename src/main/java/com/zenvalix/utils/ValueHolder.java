package com.zenvalix.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Handler on the main thread that keeps its owner only weakly, so a pending message does not keep
 * a finished view or screen alive; getOwner() returns null once the owner has been collected.
 */
public class ValueHolder<T> extends Handler {

    private final WeakReference<T> owner;

    public ValueHolder(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    public T getOwner() {
        return owner.get();
    }
}

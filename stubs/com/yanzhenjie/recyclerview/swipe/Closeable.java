/*
 * Stands in for Closeable of yanzhenjie recyclerview-swipe 1.0.x, which no registry serves: a row
 * whose swipe menu can be closed again.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {

    void smoothCloseMenu();
}

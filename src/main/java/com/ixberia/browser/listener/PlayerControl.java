/*
 * Minimal player handle that reads the current position, pauses and releases.
 */
package com.ixberia.browser.listener;

public interface PlayerControl {

    int getPosition();

    void pause();

    void release();
}

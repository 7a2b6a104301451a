/*
 * Single callback reporting the new active state after a toggle.
 */
package com.ixberia.browser.listener;

public interface ToggleListener {
    void onToggled(boolean active);
}

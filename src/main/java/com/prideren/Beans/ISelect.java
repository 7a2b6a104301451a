/*
 * Lets list items expose a selected flag that callers read and toggle.
 */
package com.prideren.Beans;

public interface ISelect {
    boolean isSelected();

    void setSelected(boolean selected);
}

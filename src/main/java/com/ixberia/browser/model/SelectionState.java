/*
 * Holds a text range with its text and hint, and whether it can be selected.
 */
package com.ixberia.browser.model;

public class SelectionState {
  public int startIndex;
  public int endIndex;
  public String text;
  public String hint;
  public boolean enabled;

  /**
   * With no argument, selection is enabled.
   */
  public SelectionState() {
    enabled = true;
  }

  public SelectionState(boolean canSelect) {
    enabled = canSelect;
  }
}

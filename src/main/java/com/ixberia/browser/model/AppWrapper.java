/*
 * Pairs an AppInfo with a selection flag; both fields are public and mutable.
 */
package com.ixberia.browser.model;

public class AppWrapper {
  public AppInfo app;
  public boolean selected;
}

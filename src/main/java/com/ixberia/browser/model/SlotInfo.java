/*
 * A mutable holder of a type code, an untyped payload and a count.
 */
package com.ixberia.browser.model;

public class SlotInfo {
  public int type;
  public Object data;
  public int count;
}

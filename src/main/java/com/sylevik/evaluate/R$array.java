/*
 * Holds the identifier of the app's single array resource, 0x7f030001, as a constant.
 */
package com.sylevik.evaluate;

public final class R$array {
  public static final int array_takepic = 0x7f030001;

  private R$array() {}
}

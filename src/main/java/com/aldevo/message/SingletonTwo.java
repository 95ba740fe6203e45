/*
 * Holds one instance, created on first access to the nested holder class.
 */
package com.aldevo.message;

public final class SingletonTwo {
  static final class SingletonHolder {
    public static final SingletonTwo instance = new SingletonTwo();
  }

  private SingletonTwo() {}
}

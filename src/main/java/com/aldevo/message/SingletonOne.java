/*
 * Holds one instance, built when the nested holder class is first used.
 */
package com.aldevo.message;

public final class SingletonOne {
  static final class SingletonHolder {
    public static final SingletonOne instance = new SingletonOne();
  }

  private SingletonOne() {}
}

/*
 * Stand-in for one of the ADpps ad library's key interfaces, with the keys that Claves gives.
 */
package com.rxdroider.adpps.b.a;

public interface c {
    String tapjoy_sdk_key();
}

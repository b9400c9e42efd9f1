/*
 * Stand-in for one of the ADpps ad library's key interfaces, with the keys that Claves gives.
 */
package com.rxdroider.adpps.b.a;

public interface f {
    String fb_placement_id_banner();
    String fb_placement_id_interstitial();
    String fb_test_device();
}

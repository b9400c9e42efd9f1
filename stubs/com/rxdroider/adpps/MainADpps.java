/*
 * Stand-in for the ADpps ad library's base class of the launcher activity; it shows no ads.
 */
package com.rxdroider.adpps;

public class MainADpps extends ActivityADpps {
}

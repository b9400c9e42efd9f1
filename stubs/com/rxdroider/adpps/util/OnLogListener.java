/*
 * Stand-in for the ADpps ad library's log listener.
 */
package com.rxdroider.adpps.util;

public interface OnLogListener {
    void onLog(Exception e);
}

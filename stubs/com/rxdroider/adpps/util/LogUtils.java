/*
 * Stand-in for the ADpps ad library's log hub: exceptions reported by the library go to the
 * listener that the app set.
 */
package com.rxdroider.adpps.util;

public final class LogUtils {

    private static final LogUtils INSTANCE = new LogUtils();

    private OnLogListener listener;

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    public void setListener(OnLogListener listener) {
        this.listener = listener;
    }

    public void log(Exception e) {
        if (listener != null) {
            listener.onLog(e);
        }
    }
}

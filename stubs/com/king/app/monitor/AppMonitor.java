// Stand-in for AppMonitor (com.github.jenly1314:AppMonitor, not served): keeps the screen-status
// callbacks that the library's ScreenActionReceiver calls.
package com.king.app.monitor;

import java.util.ArrayList;
import java.util.List;

public final class AppMonitor {
    public static final AppMonitor INSTANCE = new AppMonitor();

    private final List<OnScreenStatusCallback> mOnScreenStatusCallbacks = new ArrayList<>();

    private AppMonitor() {
    }

    /** The library's Kotlin `internal` getter, as its own receiver calls it. */
    public List<OnScreenStatusCallback> getMOnScreenStatusCallbacks$app_monitor_release() {
        return mOnScreenStatusCallbacks;
    }

    public void addOnScreenStatusCallback(OnScreenStatusCallback callback) {
        mOnScreenStatusCallbacks.add(callback);
    }

    public void removeOnScreenStatusCallback(OnScreenStatusCallback callback) {
        mOnScreenStatusCallbacks.remove(callback);
    }

    public interface OnScreenStatusCallback {
        void onScreenStatusChanged(boolean isScreenOn);

        void onUserPresent();
    }
}

/*
 * Keeps one static Method slot shared across the app and an Application.ActivityLifecycleCallbacks
 * implementation whose methods do nothing. The outer class cannot be instantiated, so callers use
 * the static field and extend or create the nested adapter.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Method;

/**
 * State of the work-around for the input method manager keeping a destroyed activity's view
 * (API 23 and lower): the looked-up InputMethodManager.finishInputLocked method, cached once
 * found, and an empty lifecycle callback to override only onActivityDestroyed of.
 */
public final class InputMethodLeakHelper {
    /**
     * Public, static and not final, so any code can set or replace it. It holds null until
     * something assigns it.
     */
    public static Method finishInputLocked;

    private InputMethodLeakHelper() {
    }

    /**
     * Every callback here is empty, so registering this class unchanged has no effect.
     */
    public static class LifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

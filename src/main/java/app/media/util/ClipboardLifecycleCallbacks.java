/*
 * Lifecycle callbacks that wait for the registered activity's next resume and then queue the paste
 * runnable once. Every other callback is empty.
 */
package app.media.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Runs the paste runnable once the activity it is registered on comes back to the front (its window
 * has focus again, so the clipboard can be read), then unregisters itself.
 */
public final class ClipboardLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Runnable runnable;

    public ClipboardLifecycleCallbacks(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Unregistering first makes the runnable run at most once per registration, even if the
        // activity resumes again.
        activity.unregisterActivityLifecycleCallbacks(this);
        // post puts the runnable on the main thread's queue through the decor view, so it runs
        // after onActivityResumed returns rather than inside it.
        activity.getWindow().getDecorView().post(runnable);
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}

/*
 * Observer of a task-complete flag. On true it refreshes the activity's download state and sets
 * the download badge number; a false value is only logged.
 */
package app.browser.download;

import androidx.lifecycle.Observer;

import com.sec.light.browser.browser.activity.BrowserActivity;

import app.logging.LogFacade;
import kotlin.jvm.internal.Intrinsics;
import q.rorbin.badgeview.Badge;

public final class ProgressCompleteObserver<T> implements Observer {
    public final BrowserActivity activity;

    public ProgressCompleteObserver(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        Boolean completed = (Boolean) value;
        LogFacade.log("ProgressFragment_onTaskComplete  = " + completed);
        // The check comes after logging, so a null value is logged as null and then throws.
        Intrinsics.checkNotNullExpressionValue(completed, "o");
        if (completed.booleanValue()) {
            this.activity.refreshDownloadState();
            Badge badge = this.activity.downloadBadge;
            // The badge may not exist yet, in which case only the refresh happens.
            if (badge != null) {
                badge.setBadgeNumber(-1);
            }
        }
    }
}

package app.browser.download;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.sec.light.browser.browser.activity.BrowserActivity;

import q.rorbin.badgeview.QBadgeView;

import app.logging.LogFacade;
import kotlin.jvm.internal.Intrinsics;
import q.rorbin.badgeview.Badge;

public final class ProgressCompleteObserver<T> implements Observer {
    public final BrowserActivity activity;

    public ProgressCompleteObserver(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        LogFacade.log("ProgressFragment_onTaskComplete  = " + bool);
        Intrinsics.checkNotNullExpressionValue(bool, "o");
        // Only a true completion refreshes the download state and updates the badge; false is only
        // logged.
        if (bool.booleanValue()) {
            BrowserActivity browserActivity = this.activity;
            ViewGroup.LayoutParams layoutParams = BrowserActivity.LAYOUT_PARAMS;
            browserActivity.refreshDownloadState();
            Badge badge = this.activity.downloadBadge;
            // The badge is touched only after it has been created.
            if (badge != null) {
                ((QBadgeView) badge).setBadgeNumber(-1);
            }
        }
    }
}

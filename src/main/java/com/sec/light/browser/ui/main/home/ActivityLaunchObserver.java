/*
 * Reacts to Boolean updates from androidx.lifecycle observables on behalf of a MainRightActivity.
 * Each instance is built with a kind and the activity, and onChanged logs the new value with a
 * message for that kind. On true it starts one of three guide activities or refreshes the bottom
 * badge. Logging happens before the null check, so a null update is logged as "null" and then
 * fails with a NullPointerException.
 */
package com.sec.light.browser.ui.main.home;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.logging.LogFacade;

import com.sec.light.browser.ui.main.helper.GuideDownloadVideoHelperActivity;
import com.sec.light.browser.ui.main.instagramhelper.GuideInstagramDownloadVideoHelperActivity;
import com.sec.light.browser.ui.main.twitterhelper.GuideTwitterDownloadVideoHelperActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * The kind field picks the action, and target must be a MainRightActivity. Kinds 0 to 2 open a
 * download guide screen and kind 3 refreshes the bottom badge. Each action runs only when the
 * observed Boolean is true.
 */
public final class ActivityLaunchObserver<T> implements Observer {
    /**
     * Chosen when the observer is created and read on every update.
     */
    public final int kind;
    /**
     * Cast to MainRightActivity on each update that acts, and also used as the Context of the
     * launch Intent.
     */
    public final Object target;

    public ActivityLaunchObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object o) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        // Any kind outside 0 to 3 raises a NullPointerException.
                        throw null;
                    }
                    // The observed value must be a Boolean. A false value does nothing.
                    Boolean value = (Boolean) o;
                    // The tag string is fixed text. Only the value after it changes.
                    LogFacade.log("ProgressFragment_onTaskComplete  = " + value);
                    Intrinsics.checkNotNullExpressionValue(value, "o");
                    if (value.booleanValue()) {
                        ((MainRightActivity) this.target).updateBottomBadge();
                        return;
                    }
                    return;
                }
                Boolean value = (Boolean) o;
                // Kind 2 opens the Instagram guide.
                LogFacade.log("openDownloadInstagramActivityHelper  = " + value);
                Intrinsics.checkNotNullExpressionValue(value, "o");
                if (value.booleanValue()) {
                    ((MainRightActivity) this.target).startActivity(new Intent((MainRightActivity) this.target, GuideInstagramDownloadVideoHelperActivity.class));
                    return;
                }
                return;
            }
            Boolean value = (Boolean) o;
            // Kinds 0 and 1 log the same text, so the log line alone cannot tell which of the two
            // guides was requested.
            LogFacade.log("openDownloadActivityHelper  = " + value);
            Intrinsics.checkNotNullExpressionValue(value, "o");
            if (value.booleanValue()) {
                ((MainRightActivity) this.target).startActivity(new Intent((MainRightActivity) this.target, GuideTwitterDownloadVideoHelperActivity.class));
                return;
            }
            return;
        }
        // Kind 0 opens the general download guide.
        Boolean value = (Boolean) o;
        LogFacade.log("openDownloadActivityHelper  = " + value);
        Intrinsics.checkNotNullExpressionValue(value, "o");
        // Every true update starts the activity again, so repeated true values open repeated
        // screens.
        if (value.booleanValue()) {
            ((MainRightActivity) this.target).startActivity(new Intent((MainRightActivity) this.target, GuideDownloadVideoHelperActivity.class));
        }
    }
}

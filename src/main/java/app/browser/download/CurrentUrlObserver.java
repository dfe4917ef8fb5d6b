/*
 * LiveData observer that writes each new URL into the activity's toolbar. It then posts a
 * ResetUrlRunnable to the main handler, which refreshes the view 150 ms later.
 */
package app.browser.download;

import android.os.Handler;

import androidx.lifecycle.Observer;

import com.sec.light.browser.browser.activity.BrowserActivity;

import app.browser.ToolbarController;
import app.logging.LogFacade;
import kotlin.jvm.internal.Intrinsics;

public final class CurrentUrlObserver<T> implements Observer<String> {
    public final BrowserActivity activity;

    public CurrentUrlObserver(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(String url) {
        LogFacade.log("openBrowserCurrentUrl url : " + url);
        ToolbarController toolbarController = this.activity.toolbarController;
        // The toolbar may not exist yet. In that case the URL is not shown, but the refresh is
        // still scheduled.
        if (toolbarController != null) {
            Intrinsics.checkNotNullExpressionValue(url, "it");
            toolbarController.setUrl(url);
        }
        Handler handler = this.activity.mainHandler;
        if (handler != null) {
            handler.postDelayed(new ResetUrlRunnable(this), 150);
        } else {
            // mainHandler is a late-initialized property, so reaching this line before it is set
            // throws.
            Intrinsics.throwUninitializedPropertyAccessException("mainHandler");
            throw null;
        }
    }
}

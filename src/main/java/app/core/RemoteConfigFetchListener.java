/*
 * Records the outcome of a remote config fetchAndActivate in RemoteConfigHolder.fetchSucceeded.
 * VpnConnectedObserver checks that flag to decide whether to fetch again on the next VPN
 * connection.
 */
package app.core;

import app.logging.LogFacade;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
    public static final RemoteConfigFetchListener instance = new RemoteConfigFetchListener();

    @Override
    public final void onComplete(Task<Boolean> task) {
        Intrinsics.checkNotNullParameter(task, "it");
        boolean successful = task.isSuccessful();
        boolean fetched = false;
        if (successful) {
            LogFacade.debug("firebase remote config fetchAndActivate success");
            fetched = true;
        } else {
            LogFacade.error("firebase remote config fetchAndActivate faild ");
        }
        // A failure writes false rather than keeping the old value, so the next connection retries
        // the fetch.
        RemoteConfigHolder.fetchSucceeded = fetched;
    }
}

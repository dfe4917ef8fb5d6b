package app.core;

import app.logging.LogFacade;

/**
 * Records the outcome of a remote config fetch-and-activate. A failure sets the flag back to
 * false, so the next VPN connect fetches again.
 */
public final class RemoteConfigFetchListener<TResult> implements b.m.b.c.h.c<Boolean> {
    public static final RemoteConfigFetchListener instance = new RemoteConfigFetchListener<>();

    @Override
    public final void a(b.m.b.c.h.h_2<Boolean> task) {
        p.t.c.k_2.e(task, "it");
        boolean successful = task.n();
        boolean fetched = false;
        if (successful) {
            LogFacade.debug("firebase remote config fetchAndActivate success");
            fetched = true;
        } else {
            LogFacade.error("firebase remote config fetchAndActivate faild ");
        }
        RemoteConfigHolder.fetchSucceeded = fetched;
    }
}

package app.core;

import app.logging.LogFacade;

/**
 * On failure, logs the exception and leaves the flag false, so the next VPN connect tries again.
 */
public final class TokenResultListener<TResult> implements b.m.b.c.h.c<b.m.d.r.l_2> {
    public static final TokenResultListener instance = new TokenResultListener<>();

    @Override
    public final void a(b.m.b.c.h.h_2<b.m.d.r.l_2> task) {
        p.t.c.k_2.e(task, "task");
        if (!task.n()) {
            LogFacade.debug("FirebaseInstanceId getInstanceId failed", task.i());
            return;
        }
        b.m.d.r.l_2 result = task.j();
        // the token itself is not written to the log
        LogFacade.debug("FirebaseInstanceId Token=" + (result != null ? "<hidden>" : null));
        // Set even when the result is null.
        FirebaseTokenFetcher.tokenFetched = true;
    }
}

package app.core.scheduler;

import p.t.c.k_2;

/**
 * Initializes the Rx Schedulers.
 */
public final class SchedulerInitializer implements SchedulerProvider {

    /**
     * Touches all five schedulers, including the main-thread one, whenever this provider is
     * constructed.
     */
    public SchedulerInitializer() {
        // trigger first, lazy loading
        k_2.d(n.a.g0.a.b, "Schedulers.computation()");
        k_2.d(n.a.g0.a.c, "Schedulers.io()");
        k_2.d(n.a.g0.a.d_3, "Schedulers.newThread()");
        k_2.d(n.a.g0.a.a_4, "Schedulers.single()");
        k_2.d(n.a.w.a.a.a(), "AndroidSchedulers.mainThread()");
    }
}

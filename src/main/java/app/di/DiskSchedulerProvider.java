/*
 * Calls AppModule.provideDiskScheduler on each get(), which builds a new single-thread scheduler
 * every time unless this binding is scoped.
 */
package app.di;

import io.reactivex.Scheduler;
import javax.inject.Provider;

/** Provides the disk scheduler from AppModule. */
public final class DiskSchedulerProvider implements Provider<Scheduler> {
    public final AppModule module;

    public DiskSchedulerProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Scheduler get() {
        return module.provideDiskScheduler();
    }
}

/*
 * Calls AppModule.provideNetworkScheduler on each get(), which builds a new four-thread pool
 * scheduler every time unless this binding is scoped.
 */
package app.di;

import io.reactivex.Scheduler;
import javax.inject.Provider;

/** Provides the network scheduler from AppModule. */
public final class NetworkSchedulerProvider implements Provider<Scheduler> {
    public final AppModule module;

    public NetworkSchedulerProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Scheduler get() {
        return module.provideNetworkScheduler();
    }
}

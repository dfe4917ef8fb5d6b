/*
 * Calls AppModule.provideMainScheduler on each get(), which returns
 * AndroidSchedulers.mainThread(), so work observed on it runs on the UI thread.
 */
package app.di;

import io.reactivex.Scheduler;
import javax.inject.Provider;

/** Provides the main-thread scheduler from AppModule. */
public final class MainSchedulerProvider implements Provider<Scheduler> {
    public final AppModule module;

    public MainSchedulerProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Scheduler get() {
        return module.provideMainScheduler();
    }
}

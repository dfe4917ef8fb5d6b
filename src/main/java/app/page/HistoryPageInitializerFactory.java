/*
 * Creates a new HistoryPageInitializer on every get call, fetching the page factory and the disk
 * and main schedulers from their providers at that call. Which scheduler each provider yields is
 * decided where the providers are bound.
 */
package app.page;

import app.html.history.HistoryPageFactory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class HistoryPageInitializerFactory implements Provider<HistoryPageInitializer> {
    public final Provider<HistoryPageFactory> pageFactory;
    public final Provider<Scheduler> diskScheduler;
    public final Provider<Scheduler> mainScheduler;

    public HistoryPageInitializerFactory(Provider<HistoryPageFactory> pageFactory, Provider<Scheduler> diskScheduler, Provider<Scheduler> mainScheduler) {
        this.pageFactory = pageFactory;
        this.diskScheduler = diskScheduler;
        this.mainScheduler = mainScheduler;
    }

    @Override
    public HistoryPageInitializer get() {
        return new HistoryPageInitializer(pageFactory.get(), diskScheduler.get(), mainScheduler.get());
    }
}

/*
 * Creates a new DownloadPageInitializer on every get call, fetching the page factory and the disk
 * and main schedulers from their providers at that call. Which scheduler each provider yields is
 * decided where the providers are bound.
 */
package app.page;

import app.html.download.DownloadPageFactory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DownloadPageInitializerFactory implements Provider<DownloadPageInitializer> {
    public final Provider<DownloadPageFactory> pageFactory;
    public final Provider<Scheduler> diskScheduler;
    public final Provider<Scheduler> mainScheduler;

    public DownloadPageInitializerFactory(Provider<DownloadPageFactory> pageFactory, Provider<Scheduler> diskScheduler, Provider<Scheduler> mainScheduler) {
        this.pageFactory = pageFactory;
        this.diskScheduler = diskScheduler;
        this.mainScheduler = mainScheduler;
    }

    @Override
    public DownloadPageInitializer get() {
        return new DownloadPageInitializer(pageFactory.get(), diskScheduler.get(), mainScheduler.get());
    }
}

/*
 * Creates a new HomePageInitializer on every get call, fetching the page factory and the disk and
 * main schedulers from their providers at that call. Which scheduler each provider yields is
 * decided where the providers are bound.
 */
package app.page;

import app.html.home.HomePageFactory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class HomePageInitializerFactory implements Provider<HomePageInitializer> {
    public final Provider<HomePageFactory> pageFactory;
    public final Provider<Scheduler> diskScheduler;
    public final Provider<Scheduler> mainScheduler;

    public HomePageInitializerFactory(Provider<HomePageFactory> pageFactory, Provider<Scheduler> diskScheduler, Provider<Scheduler> mainScheduler) {
        this.pageFactory = pageFactory;
        this.diskScheduler = diskScheduler;
        this.mainScheduler = mainScheduler;
    }

    @Override
    public HomePageInitializer get() {
        return new HomePageInitializer(pageFactory.get(), diskScheduler.get(), mainScheduler.get());
    }
}

package app.filter;

import android.app.Application;

import app.database.filter.FilterRepository;
import app.database.filter.FilterSettings;
import app.filter.source.FilterSource;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Provider that resolves its six providers on every get and passes their values, in constructor
 * order, to a new FilterManager. Since FilterManager starts loading the block list as it is
 * constructed, every get also starts another load on the database scheduler. The two schedulers
 * are used only for that load and are not kept by the manager.
 */
public final class FilterManagerFactory implements Provider<FilterManager> {
    public final Provider<FilterSource> filterSource;
    public final Provider<FilterRepository> filterRepository;
    public final Provider<FilterSettings> filterSettings;
    public final Provider<Application> application;
    public final Provider<Scheduler> databaseScheduler;
    public final Provider<Scheduler> mainScheduler;

    public FilterManagerFactory(Provider<FilterSource> filterSource, Provider<FilterRepository> filterRepository,
                                Provider<FilterSettings> filterSettings, Provider<Application> application,
                                Provider<Scheduler> databaseScheduler, Provider<Scheduler> mainScheduler) {
        this.filterSource = filterSource;
        this.filterRepository = filterRepository;
        this.filterSettings = filterSettings;
        this.application = application;
        this.databaseScheduler = databaseScheduler;
        this.mainScheduler = mainScheduler;
    }

    @Override
    public FilterManager get() {
        return new FilterManager(filterSource.get(), filterRepository.get(), filterSettings.get(),
                application.get(), databaseScheduler.get(), mainScheduler.get());
    }
}

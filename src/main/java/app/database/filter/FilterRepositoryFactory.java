/*
 * Provider that opens a new FilterRepository over the current Application on every get(); nothing
 * is cached.
 */
package app.database.filter;

import android.app.Application;

import javax.inject.Provider;

public final class FilterRepositoryFactory implements Provider<FilterRepository> {
    public final Provider<Application> application;

    public FilterRepositoryFactory(Provider<Application> application) {
        this.application = application;
    }

    @Override
    public FilterRepository get() {
        return new FilterRepository(application.get());
    }
}

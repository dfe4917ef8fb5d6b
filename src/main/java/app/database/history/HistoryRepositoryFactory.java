/*
 * Builds a new HistoryRepository on each get() from the application its provider supplies. It
 * keeps no instance, so any sharing depends on how this provider is scoped.
 */
package app.database.history;

import android.app.Application;

import javax.inject.Provider;

public final class HistoryRepositoryFactory implements Provider<HistoryRepository> {
    public final Provider<Application> application;

    public HistoryRepositoryFactory(Provider<Application> application) {
        this.application = application;
    }

    @Override
    public HistoryRepository get() {
        return new HistoryRepository(application.get());
    }
}

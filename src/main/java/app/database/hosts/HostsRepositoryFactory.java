/*
 * Builds a new HostsRepository on each get() from the supplied application, keeping no instance of
 * its own between calls.
 */
package app.database.hosts;

import android.app.Application;

import javax.inject.Provider;

public final class HostsRepositoryFactory implements Provider<HostsRepository> {
    public final Provider<Application> application;

    public HostsRepositoryFactory(Provider<Application> application) {
        this.application = application;
    }

    @Override
    public HostsRepository get() {
        return new HostsRepository(application.get());
    }
}

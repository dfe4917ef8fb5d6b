/*
 * Provider that opens a new DownloadsRepository over the current Application on every get();
 * nothing is cached.
 */
package app.database.download;

import android.app.Application;

import javax.inject.Provider;

public final class DownloadsRepositoryFactory implements Provider<DownloadsRepository> {
    public final Provider<Application> application;

    public DownloadsRepositoryFactory(Provider<Application> application) {
        this.application = application;
    }

    @Override
    public DownloadsRepository get() {
        return new DownloadsRepository(application.get());
    }
}

/*
 * Implements javax.inject Provider for DownloadHandler. It keeps one Provider per constructor
 * argument, and on each get it pulls a value from every one and builds a new handler. Each call
 * returns a fresh DownloadHandler, so any sharing of instances depends on the Providers and on the
 * callers of get.
 */
package app.download;

import android.app.DownloadManager;

import app.database.download.DownloadsRepository;
import app.settings.UserPreferences;
import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DownloadHandlerFactory implements Provider<DownloadHandler> {
    public final Provider<DownloadsRepository> downloadsRepository;
    public final Provider<DownloadManager> downloadManager;
    public final Provider<Scheduler> databaseScheduler;
    public final Provider<Scheduler> networkScheduler;
    public final Provider<Scheduler> mainScheduler;
    public final Provider<UserPreferences> userPreferences;

    /**
     * The providers are kept unresolved and are read only in get, so no dependency is created
     * before a handler is asked for.
     */
    public DownloadHandlerFactory(Provider<DownloadsRepository> downloadsRepository, Provider<DownloadManager> downloadManager,
                                  Provider<Scheduler> databaseScheduler, Provider<Scheduler> networkScheduler,
                                  Provider<Scheduler> mainScheduler, Provider<UserPreferences> userPreferences) {
        this.downloadsRepository = downloadsRepository;
        this.downloadManager = downloadManager;
        this.databaseScheduler = databaseScheduler;
        this.networkScheduler = networkScheduler;
        this.mainScheduler = mainScheduler;
        this.userPreferences = userPreferences;
    }

    @Override
    public DownloadHandler get() {
        return new DownloadHandler(downloadsRepository.get(), downloadManager.get(), databaseScheduler.get(),
                networkScheduler.get(), mainScheduler.get(), userPreferences.get());
    }
}

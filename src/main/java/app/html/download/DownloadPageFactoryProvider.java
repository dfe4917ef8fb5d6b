package app.html.download;

import android.app.Application;

import app.database.download.DownloadsRepository;
import app.html.ListPageReader;
import app.settings.UserPreferences;

import javax.inject.Provider;

/**
 * Provider that reads its four providers on every get and builds a new DownloadPageFactory from
 * them in constructor order. The factory takes the download folder from the UserPreferences passed
 * here each time it builds a page. Its links match the saved files only when these preferences
 * give the same folder that DownloadHandler saved into.
 */
public final class DownloadPageFactoryProvider implements Provider<DownloadPageFactory> {
    public final Provider<Application> application;
    public final Provider<UserPreferences> userPreferences;
    public final Provider<DownloadsRepository> downloadsRepository;
    public final Provider<ListPageReader> listPageReader;

    public DownloadPageFactoryProvider(Provider<Application> application, Provider<UserPreferences> userPreferences,
                                       Provider<DownloadsRepository> downloadsRepository, Provider<ListPageReader> listPageReader) {
        this.application = application;
        this.userPreferences = userPreferences;
        this.downloadsRepository = downloadsRepository;
        this.listPageReader = listPageReader;
    }

    @Override
    public DownloadPageFactory get() {
        return new DownloadPageFactory(application.get(), userPreferences.get(), downloadsRepository.get(), listPageReader.get());
    }
}

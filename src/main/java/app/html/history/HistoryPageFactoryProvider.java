/*
 * Creates a new HistoryPageFactory on each get call, taking the reader, application and repository
 * from their providers at that moment. Whether those objects are shared between factories is up to
 * the providers, not this class.
 */
package app.html.history;

import android.app.Application;

import app.database.history.HistoryRepository;
import app.html.ListPageReader;

import javax.inject.Provider;

public final class HistoryPageFactoryProvider implements Provider<HistoryPageFactory> {
    public final Provider<ListPageReader> listPageReader;
    public final Provider<Application> application;
    public final Provider<HistoryRepository> historyRepository;

    public HistoryPageFactoryProvider(Provider<ListPageReader> listPageReader, Provider<Application> application,
                                      Provider<HistoryRepository> historyRepository) {
        this.listPageReader = listPageReader;
        this.application = application;
        this.historyRepository = historyRepository;
    }

    @Override
    public HistoryPageFactory get() {
        return new HistoryPageFactory(listPageReader.get(), application.get(), historyRepository.get());
    }
}

/*
 * Wraps the history repository's last-hundred query so its subscription runs on the database
 * scheduler.
 */
package app.browser.suggestion;

import app.database.HistoryItem;
import app.database.history.HistoryRepository;
import app.settings.UserPreferences;

import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.Single;

/** The visited pages that the search box suggests, read on the database scheduler. */
public final class SearchHistorySource {
    /**
     * The preferences are kept but not read by recentHistory.
     */
    private final UserPreferences userPreferences;
    private final HistoryRepository historyRepository;
    private final Scheduler databaseScheduler;

    public SearchHistorySource(UserPreferences userPreferences, HistoryRepository historyRepository, Scheduler databaseScheduler) {
        this.userPreferences = userPreferences;
        this.historyRepository = historyRepository;
        this.databaseScheduler = databaseScheduler;
    }

    public Single<List<HistoryItem>> recentHistory() {
        // subscribeOn moves the repository call onto databaseScheduler; the thread results are
        // observed on is left to the caller, who must subscribe to start the read.
        return historyRepository.lastHundredVisitedHistoryEntries().subscribeOn(databaseScheduler);
    }
}

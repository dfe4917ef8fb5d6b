/*
 * Holds one provider per DialogBuilder dependency. On each get(), it pulls a value from every
 * provider and builds a new DialogBuilder. No builder is cached, so each call may also create new
 * repositories or schedulers if their providers are unscoped.
 */
package app.dialog;

import android.content.ClipboardManager;

import app.database.bookmark.BookmarkRepository;
import app.database.download.DownloadsRepository;
import app.database.history.HistoryRepository;
import app.download.DownloadHandler;
import app.settings.UserPreferences;
import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DialogBuilderFactory implements Provider<DialogBuilder> {
    public final Provider<BookmarkRepository> bookmarkRepository;
    public final Provider<DownloadsRepository> downloadsRepository;
    public final Provider<HistoryRepository> historyRepository;
    public final Provider<UserPreferences> userPreferences;
    public final Provider<DownloadHandler> downloadHandler;
    public final Provider<ClipboardManager> clipboardManager;
    /**
     * Both scheduler providers share a type. The graph must hand the database one here and the
     * main-thread one below, since nothing but position tells them apart.
     */
    public final Provider<Scheduler> databaseScheduler;
    public final Provider<Scheduler> mainScheduler;

    public DialogBuilderFactory(Provider<BookmarkRepository> bookmarkRepository, Provider<DownloadsRepository> downloadsRepository,
                                Provider<HistoryRepository> historyRepository, Provider<UserPreferences> userPreferences,
                                Provider<DownloadHandler> downloadHandler, Provider<ClipboardManager> clipboardManager,
                                Provider<Scheduler> databaseScheduler, Provider<Scheduler> mainScheduler) {
        this.bookmarkRepository = bookmarkRepository;
        this.downloadsRepository = downloadsRepository;
        this.historyRepository = historyRepository;
        this.userPreferences = userPreferences;
        this.downloadHandler = downloadHandler;
        this.clipboardManager = clipboardManager;
        this.databaseScheduler = databaseScheduler;
        this.mainScheduler = mainScheduler;
    }

    @Override
    public DialogBuilder get() {
        // The arguments go in the same order as the DialogBuilder constructor's parameters. If the
        // two Scheduler arguments were reordered, they would be swapped without any compile error.
        return new DialogBuilder(bookmarkRepository.get(), downloadsRepository.get(), historyRepository.get(),
                userPreferences.get(), downloadHandler.get(), clipboardManager.get(), databaseScheduler.get(),
                mainScheduler.get());
    }
}

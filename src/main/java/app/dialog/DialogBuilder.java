/*
 * Bundles what the browser's dialogs need into one object: the repositories, preferences, download
 * handler, clipboard and two schedulers. Its public final fields are each set once in the
 * constructor. Nothing is checked, so a null dependency shows up only where that field is used.
 */
package app.dialog;

import android.content.ClipboardManager;

import app.database.bookmark.BookmarkRepository;
import app.database.download.DownloadsRepository;
import app.database.history.HistoryRepository;
import app.download.DownloadHandler;
import app.settings.UserPreferences;
import io.reactivex.Scheduler;

/**
 * What the browser screen's dialogs work with; it hands the tabs the download handler.
 */
public final class DialogBuilder {
    public final BookmarkRepository bookmarkRepository;
    public final DownloadsRepository downloadsRepository;
    public final HistoryRepository historyRepository;
    public final UserPreferences userPreferences;
    public final DownloadHandler downloadHandler;
    public final ClipboardManager clipboardManager;
    /**
     * The two schedulers share a type and differ only by their constructor position,
     * databaseScheduler before mainScheduler. Passing them swapped still compiles.
     */
    public final Scheduler databaseScheduler;
    public final Scheduler mainScheduler;

    public DialogBuilder(BookmarkRepository bookmarkRepository, DownloadsRepository downloadsRepository,
                         HistoryRepository historyRepository, UserPreferences userPreferences,
                         DownloadHandler downloadHandler, ClipboardManager clipboardManager,
                         Scheduler databaseScheduler, Scheduler mainScheduler) {
        this.bookmarkRepository = bookmarkRepository;
        this.downloadsRepository = downloadsRepository;
        this.historyRepository = historyRepository;
        this.userPreferences = userPreferences;
        this.downloadHandler = downloadHandler;
        this.clipboardManager = clipboardManager;
        this.databaseScheduler = databaseScheduler;
        this.mainScheduler = mainScheduler;
    }
}

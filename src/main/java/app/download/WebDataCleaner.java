/*
 * Wipes browsing data: history through the repository on the given scheduler, WebView form data
 * and saved HTTP auth credentials, and the app cache directory; clearWebStorage separately deletes
 * all WebStorage data.
 */
package app.download;

import android.content.Context;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

import app.common.util.IoUtils;
import app.database.history.HistoryRepository;

import java.io.File;

import io.reactivex.Scheduler;

/**
 * 浏览器web历史数据清理
 */
public final class WebDataCleaner {

    public static void clearWebData(Context context, HistoryRepository historyRepository, Scheduler scheduler) {
        // The history delete only starts here and runs on the scheduler, while the rest of this
        // method carries on without waiting for it.
        historyRepository.deleteAllHistory().subscribeOn(scheduler).subscribe();
        WebViewDatabase db = WebViewDatabase.getInstance(context);
        db.clearFormData();
        db.clearHttpAuthUsernamePassword();
        try {
            File cacheDirectory = context.getCacheDir();
            // A missing cache path, or one that is not a directory, is skipped; any exception
            // during deletion is swallowed so the call still returns normally.
            if (cacheDirectory != null && cacheDirectory.isDirectory()) {
                IoUtils.deleteDirectory(cacheDirectory);
            }
        } catch (Exception ignored) {
            // ignored
        }
    }

    public static void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }
}

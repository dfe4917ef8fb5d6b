package com.sec.light.browser.browser.activity;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import android.app.DownloadManager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.browser.download.VideoStreamViewModel;
import app.core.scheduler.SchedulerInitializer;
import app.media.util.MediaFileDeleter;

import app.browser.suggestion.LocalSearch;
import app.browser.suggestion.SearchHistorySource;
import app.browser.suggestion.SearchInputParser;
import app.browser.suggestion.SearchQueryFormatter;
import app.database.bookmark.BookmarkRepository;
import app.database.download.DownloadsRepository;
import app.database.history.HistoryRepository;
import app.dialog.DialogBuilder;
import app.download.DownloadHandler;
import app.inject.context.AppContext;
import app.search.SearchEngineProvider;
import app.settings.UserPreferences;
import app.tabs.TabsManager;
import app.tabs.UrlInitializer;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Until BrowserApp and BrowserComponent's MainActivityInjector run, this application sets the
 * browser screen's injected fields the way the injector does (schedulers run in place).
 */
public class TestBrowserApp extends Application implements HasAndroidInjector {
    @Override
    public AndroidInjector<Object> androidInjector() {
        return instance -> {
            BrowserActivity activity = (BrowserActivity) instance;
            Scheduler now = Schedulers.trampoline();
            UserPreferences preferences = new UserPreferences(
                    getSharedPreferences("settings", Context.MODE_PRIVATE), new AppContext(this));
            SearchEngineProvider engines = new SearchEngineProvider(preferences, null, null, this);
            HistoryRepository history = new HistoryRepository(this);
            BookmarkRepository bookmarks = new BookmarkRepository(this);
            DownloadsRepository downloads = new DownloadsRepository(this);
            activity.historyRepository = history;
            activity.bookmarkRepository = bookmarks;
            activity.localSearch = new LocalSearch(new SearchInputParser(), new SearchQueryFormatter(),
                    new SearchHistorySource(preferences, history, now));
            activity.dialogBuilder = new DialogBuilder(bookmarks, downloads, history, preferences,
                    new DownloadHandler(downloads, (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE), now, now, now),
                    null, now, now);
            activity.userPreferences = preferences;
            activity.searchEngineProvider = engines;
            activity.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            activity.diskScheduler = now;
            activity.databaseScheduler = now;
            activity.mainScheduler = now;
            activity.mainHandler = new Handler(Looper.getMainLooper());
            activity.viewModelFactory = new ViewModelProvider.Factory() {
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(Class<T> type) {
                    return (T) new VideoStreamViewModel(preferences, new MediaFileDeleter(), new SchedulerInitializer());
                }
            };
            UrlInitializer start = new UrlInitializer("about:home");
            activity.tabsManager = new TabsManager(this, engines, now, now, now, start, start, start, start);
        };
    }
}

package com.sec.light.browser.browser.activity;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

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
            UserPreferences preferences = new UserPreferences(
                    getSharedPreferences("settings", Context.MODE_PRIVATE), new AppContext(this));
            Scheduler now = Schedulers.trampoline();
            SearchEngineProvider engines = new SearchEngineProvider(preferences, null, this);
            activity.userPreferences = preferences;
            activity.searchEngineProvider = engines;
            activity.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            activity.diskScheduler = now;
            activity.databaseScheduler = now;
            activity.mainScheduler = now;
            activity.mainHandler = new Handler(Looper.getMainLooper());
            UrlInitializer start = new UrlInitializer("about:home");
            activity.tabsManager = new TabsManager(this, engines, now, now, now, start, start, start, start);
        };
    }
}

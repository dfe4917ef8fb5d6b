package com.sec.light.browser.ui.main.settings;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.database.history.HistoryRepository;
import app.inject.context.AppContext;
import app.media.util.IntentUtil;
import app.media.util.MediaFileDeleter;
import app.media.util.SystemUtil;
import app.search.SearchEngineProvider;
import app.settings.UserPreferences;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import io.reactivex.schedulers.Schedulers;

/**
 * Hosts the settings page the way MainRightActivity does, and sets its injected fields the way
 * BrowserComponent's SettingsFragmentInjector does (schedulers run in place), until the app's
 * graph lands.
 */
public class SettingsHostActivity extends AppCompatActivity implements HasAndroidInjector {
    public SettingsFragment fragment;

    static UserPreferences preferences(Context context) {
        return new UserPreferences(context.getSharedPreferences("settings", Context.MODE_PRIVATE), new AppContext(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.R.id.content + 1);
        setContentView(frame);
        fragment = new SettingsFragment();
        getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return instance -> {
            SettingsFragment f = (SettingsFragment) instance;
            UserPreferences preferences = preferences(this);
            f.userPreferences = preferences;
            f.searchEngineProvider = new SearchEngineProvider(preferences, null, null, getApplication());
            f.fileUtil = new MediaFileDeleter();
            f.intentUtil = new IntentUtil();
            f.systemUtil = new SystemUtil();
            f.historyRepository = new HistoryRepository(getApplication());
            f.databaseScheduler = Schedulers.trampoline();
            f.mainScheduler = Schedulers.trampoline();
            f.viewModelFactory = new ViewModelProvider.NewInstanceFactory();
        };
    }
}

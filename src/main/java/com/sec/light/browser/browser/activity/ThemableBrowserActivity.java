/*
 * Gives the browser screen its theme and hands out the injected user settings and fragment
 * injector. Both public fields stay null until injection assigns them, so subclasses and fragments
 * must not read them before then.
 */
package com.sec.light.browser.browser.activity;

import android.os.Bundle;

import com.sec.light.browser.R;

import app.settings.UserPreferences;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity;

/**
 * Base of the browser screen: the browser theme (own toolbar, no action bar) and the user's
 * settings, injected by BrowserComponent.
 */
public abstract class ThemableBrowserActivity extends DaggerAppCompatActivity {
    /**
     * Read through getUserPreferences; null until the activity has been injected.
     */
    public UserPreferences userPreferences;

    /**
     * Set by MainActivity's injector in app.di (DaggerAppCompatActivity keeps its own field
     * package-private); its fragments are injected through it.
     */
    public DispatchingAndroidInjector<Object> androidInjector;

    /**
     * Returns this public field rather than the superclass's own, so fragments that look up an
     * injector through this activity get whatever injection assigned here.
     */
    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    public final UserPreferences getUserPreferences() {
        return userPreferences;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the AppCompat setup and any restored
        // views are built with it.
        setTheme(R.style.BrowserTheme);
        super.onCreate(savedInstanceState);
    }
}

package com.sec.light.browser.ui.main.feedback;

import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Until BrowserApp's graph lands: BaseActivity (a DaggerAppCompatActivity) asks the application
 * for its injector; the feedback and tutorial screens have nothing injected that they read.
 */
public class ScreensTestApp extends Application implements HasAndroidInjector {
    @Override
    public AndroidInjector<Object> androidInjector() {
        return instance -> { };
    }
}

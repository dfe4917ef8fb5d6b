/*
 * Bridges DaggerApplication's generic inject call to the BrowserApp-specific one.
 */
package app.di;

import com.sec.light.browser.BrowserApp;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;

/**
 * The application's graph as BrowserApp sees it: inject(BrowserApp) fills the application's
 * fields, among them injectorMap, the injector of its activities. DaggerApplication injects
 * itself through inject(DaggerApplication) and reads that injector from its own field, which is
 * set here from injectorMap.
 */
public interface BrowserInjector extends AndroidInjector<DaggerApplication> {

    void inject(BrowserApp browserApp);

    @Override
    default void inject(DaggerApplication application) {
        // The cast throws ClassCastException for any application that is not a BrowserApp.
        BrowserApp browserApp = (BrowserApp) application;
        inject(browserApp);
        // This must run after inject(browserApp), which is what fills injectorMap. Run earlier,
        // DaggerApplication would be handed an unset injector.
        DaggerApplication_MembersInjector.injectAndroidInjector(browserApp, browserApp.injectorMap);
    }
}

/*
 * Each get() passes the application to AppModule.provideSharedPreferences, which returns the
 * private package-named preference file where the user's settings are kept. Nothing is cached
 * here.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;
import javax.inject.Provider;

/** Provides the user preferences from AppModule. */
public final class SharedPreferencesProvider implements Provider<SharedPreferences> {
    public final AppModule module;
    public final Provider<Application> applicationProvider;

    public SharedPreferencesProvider(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SharedPreferences get() {
        return module.provideSharedPreferences(applicationProvider.get());
    }
}

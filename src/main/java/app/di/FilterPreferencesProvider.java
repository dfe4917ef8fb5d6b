/*
 * Each get() passes the application to AppModule.provideFilterPreferences, which returns the
 * private "filter_settings" preference file, kept apart from the user's main settings file.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;
import javax.inject.Provider;

/** Provides the filter preferences from AppModule. */
public final class FilterPreferencesProvider implements Provider<SharedPreferences> {
    public final AppModule module;
    public final Provider<Application> applicationProvider;

    public FilterPreferencesProvider(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SharedPreferences get() {
        return module.provideFilterPreferences(applicationProvider.get());
    }
}

/*
 * Provider that wraps the preferences its provider returns in a new FilterSettings on every get().
 */
package app.database.filter;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class FilterSettingsFactory implements Provider<FilterSettings> {
    public final Provider<SharedPreferences> preferences;

    public FilterSettingsFactory(Provider<SharedPreferences> preferences) {
        this.preferences = preferences;
    }

    @Override
    public FilterSettings get() {
        return new FilterSettings(preferences.get());
    }
}

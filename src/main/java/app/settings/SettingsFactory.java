package app.settings;

import android.content.SharedPreferences;

import app.inject.context.AppContext;

import javax.inject.Provider;

public final class SettingsFactory implements Provider {
    public final Provider<AppContext> appContextProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    @Override
    public Object get() {
        // Builds a new UserPreferences on every get(). Preferences go first and the app context second,
        // the reverse of this factory's field order.
        return new UserPreferences(this.preferencesProvider.get(), this.appContextProvider.get());
    }

    public SettingsFactory(Provider<SharedPreferences> preferencesProvider, Provider<AppContext> appContextProvider) {
        this.preferencesProvider = preferencesProvider;
        this.appContextProvider = appContextProvider;
    }
}

package app.settings;

import android.content.SharedPreferences;

import app.inject.context.AppContext;

import javax.inject.Provider;

public final class SettingsFactory implements Provider {
    public final Provider<AppContext> storeProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    @Override
    public Object get() {
        // Builds a new UserPreferences on every get(). Preferences go first and the store second,
        // the reverse of this factory's field order.
        return new UserPreferences(this.preferencesProvider.get(), this.storeProvider.get());
    }

    public SettingsFactory(Provider<SharedPreferences> preferencesProvider, Provider<AppContext> storeProvider) {
        this.preferencesProvider = preferencesProvider;
        this.storeProvider = storeProvider;
    }
}

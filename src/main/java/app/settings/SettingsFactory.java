package app.settings;

import android.content.SharedPreferences;

import app.inject.context.AppContext;

import o.a.a;

public final class SettingsFactory implements a {
    public final a<AppContext> storeProvider;
    public final a<SharedPreferences> preferencesProvider;

    @Override
    public Object get() {
        // Builds a new UserPreferences on every get(). Preferences go first and the store second,
        // the reverse of this factory's field order.
        return new UserPreferences(this.preferencesProvider.get(), this.storeProvider.get());
    }

    public SettingsFactory(a<SharedPreferences> preferencesProvider, a<AppContext> storeProvider) {
        this.preferencesProvider = preferencesProvider;
        this.storeProvider = storeProvider;
    }
}

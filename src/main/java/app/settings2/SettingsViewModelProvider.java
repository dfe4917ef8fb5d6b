/*
 * Hands out a new SettingsViewModel on every get. Holder keeps one shared provider, reachable as
 * both instance and INSTANCE.
 */
package app.settings2;

import javax.inject.Provider;

public final class SettingsViewModelProvider implements Provider {
    public static final class Holder {
        public static final SettingsViewModelProvider instance = new SettingsViewModelProvider();
        /** The name BrowserComponent reads (Kotlin object form). */
        public static final SettingsViewModelProvider INSTANCE = instance;
    }

    @Override
    public Object get() {
        return new SettingsViewModel();
    }
}

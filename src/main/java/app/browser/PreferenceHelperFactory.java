/*
 * Provider that builds a new PreferenceHelper on each get(), pulling both dependencies from their
 * providers at that moment; nothing is cached here.
 */
package app.browser;

import android.app.Application;

import app.settings.UserPreferences;

import javax.inject.Provider;

public final class PreferenceHelperFactory implements Provider<PreferenceHelper> {
    public final Provider<UserPreferences> userPreferences;
    public final Provider<Application> application;

    public PreferenceHelperFactory(Provider<UserPreferences> userPreferences, Provider<Application> application) {
        this.userPreferences = userPreferences;
        this.application = application;
    }

    @Override
    public PreferenceHelper get() {
        // Both providers are asked again on every call, so sharing of the parts depends on them.
        return new PreferenceHelper(userPreferences.get(), application.get());
    }
}

/*
 * Immutable pair of the user's preferences and the Application, built by PreferenceHelperFactory
 * so one object carries both.
 */
package app.browser;

import android.app.Application;

import app.settings.UserPreferences;

/** The settings with the application they belong to, as the browser screen is given them. */
public final class PreferenceHelper {
    public final UserPreferences userPreferences;
    public final Application application;

    public PreferenceHelper(UserPreferences userPreferences, Application application) {
        this.userPreferences = userPreferences;
        this.application = application;
    }
}

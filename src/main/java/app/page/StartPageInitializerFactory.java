/*
 * Creates a new StartPageInitializer on each get call with the preferences and the home and
 * bookmark page initializers fetched from their providers at that call. If those providers create
 * new objects, each start page initializer gets its own.
 */
package app.page;

import app.settings.UserPreferences;

import javax.inject.Provider;

public final class StartPageInitializerFactory implements Provider<StartPageInitializer> {
    public final Provider<UserPreferences> userPreferences;
    public final Provider<HomePageInitializer> homePageInitializer;
    public final Provider<BookmarkPageInitializer> bookmarkPageInitializer;

    public StartPageInitializerFactory(Provider<UserPreferences> userPreferences, Provider<HomePageInitializer> homePageInitializer,
                                       Provider<BookmarkPageInitializer> bookmarkPageInitializer) {
        this.userPreferences = userPreferences;
        this.homePageInitializer = homePageInitializer;
        this.bookmarkPageInitializer = bookmarkPageInitializer;
    }

    @Override
    public StartPageInitializer get() {
        return new StartPageInitializer(userPreferences.get(), homePageInitializer.get(), bookmarkPageInitializer.get());
    }
}

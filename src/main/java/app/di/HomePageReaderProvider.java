/*
 * Every get() constructs a fresh HomePageReader with no arguments, so no reader is shared between
 * callers.
 */
package app.di;

import app.html.home.HomePageReader;

import javax.inject.Provider;

/** Provides a new reader of the home page template on each get(). */
public final class HomePageReaderProvider implements Provider<HomePageReader> {
    public final AppModule module;

    public HomePageReaderProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public HomePageReader get() {
        return new HomePageReader();
    }
}

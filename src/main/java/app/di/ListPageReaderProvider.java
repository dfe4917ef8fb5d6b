/*
 * Every get() constructs a fresh ListPageReader with no arguments, so no reader is shared between
 * callers.
 */
package app.di;

import app.html.ListPageReader;

import javax.inject.Provider;

/** Provides a new reader of the list page template on each get(). */
public final class ListPageReaderProvider implements Provider<ListPageReader> {
    public final AppModule module;

    public ListPageReaderProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public ListPageReader get() {
        return new ListPageReader();
    }
}

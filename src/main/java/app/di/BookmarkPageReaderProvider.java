/*
 * Every get() constructs a fresh BookmarkPageReader with no arguments, so no reader is shared
 * between callers.
 */
package app.di;

import app.html.bookmark.BookmarkPageReader;

import javax.inject.Provider;

/** Provides a new reader of the bookmark page template on each get(). */
public final class BookmarkPageReaderProvider implements Provider<BookmarkPageReader> {
    public final AppModule module;

    public BookmarkPageReaderProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public BookmarkPageReader get() {
        return new BookmarkPageReader();
    }
}

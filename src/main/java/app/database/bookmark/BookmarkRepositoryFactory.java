/*
 * Provider that opens a new BookmarkRepository over the current Application on every get(); no
 * instance is cached.
 */
package app.database.bookmark;

import android.app.Application;

import javax.inject.Provider;

public final class BookmarkRepositoryFactory implements Provider<BookmarkRepository> {
    public final Provider<Application> application;

    public BookmarkRepositoryFactory(Provider<Application> application) {
        this.application = application;
    }

    @Override
    public BookmarkRepository get() {
        return new BookmarkRepository(application.get());
    }
}

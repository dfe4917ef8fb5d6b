package app.html.bookmark;

import android.app.Application;

import app.database.bookmark.BookmarkRepository;
import app.favicon.FaviconModel;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Provider that reads its six providers again on every get and passes their values, in constructor
 * order, to a new BookmarkPageFactory. databaseScheduler and diskScheduler share a type, so
 * exchanging them would compile but run the bookmark query on the disk scheduler and the file
 * writing on the database one. Every page factory built here writes the same bookmarks.html.
 */
public final class BookmarkPageFactoryProvider implements Provider<BookmarkPageFactory> {
    public final Provider<Application> application;
    public final Provider<BookmarkRepository> bookmarkRepository;
    public final Provider<FaviconModel> faviconModel;
    public final Provider<Scheduler> databaseScheduler;
    public final Provider<Scheduler> diskScheduler;
    public final Provider<BookmarkPageReader> bookmarkPageReader;

    public BookmarkPageFactoryProvider(Provider<Application> application, Provider<BookmarkRepository> bookmarkRepository,
                                       Provider<FaviconModel> faviconModel, Provider<Scheduler> databaseScheduler,
                                       Provider<Scheduler> diskScheduler, Provider<BookmarkPageReader> bookmarkPageReader) {
        this.application = application;
        this.bookmarkRepository = bookmarkRepository;
        this.faviconModel = faviconModel;
        this.databaseScheduler = databaseScheduler;
        this.diskScheduler = diskScheduler;
        this.bookmarkPageReader = bookmarkPageReader;
    }

    @Override
    public BookmarkPageFactory get() {
        return new BookmarkPageFactory(application.get(), bookmarkRepository.get(), faviconModel.get(),
                databaseScheduler.get(), diskScheduler.get(), bookmarkPageReader.get());
    }
}

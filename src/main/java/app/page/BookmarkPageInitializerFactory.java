/*
 * Creates a new BookmarkPageInitializer on every get call, fetching the page factory and the disk
 * and main schedulers from their providers at that call. Which scheduler each provider yields is
 * decided where the providers are bound.
 */
package app.page;

import app.html.bookmark.BookmarkPageFactory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BookmarkPageInitializerFactory implements Provider<BookmarkPageInitializer> {
    public final Provider<BookmarkPageFactory> pageFactory;
    public final Provider<Scheduler> diskScheduler;
    public final Provider<Scheduler> mainScheduler;

    public BookmarkPageInitializerFactory(Provider<BookmarkPageFactory> pageFactory, Provider<Scheduler> diskScheduler, Provider<Scheduler> mainScheduler) {
        this.pageFactory = pageFactory;
        this.diskScheduler = diskScheduler;
        this.mainScheduler = mainScheduler;
    }

    @Override
    public BookmarkPageInitializer get() {
        return new BookmarkPageInitializer(pageFactory.get(), diskScheduler.get(), mainScheduler.get());
    }
}

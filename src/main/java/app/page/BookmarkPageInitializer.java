/*
 * Binds HtmlPageInitializer's build-on-disk, load-on-main flow to the bookmark page factory and
 * adds no behaviour of its own.
 */
package app.page;

import app.html.bookmark.BookmarkPageFactory;

import io.reactivex.Scheduler;

/** Opens the bookmark page in a tab. */
public final class BookmarkPageInitializer extends HtmlPageInitializer {
    public BookmarkPageInitializer(BookmarkPageFactory pageFactory, Scheduler diskScheduler, Scheduler mainScheduler) {
        super(pageFactory, diskScheduler, mainScheduler);
    }
}

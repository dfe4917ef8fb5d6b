/*
 * Binds HtmlPageInitializer's build-on-disk, load-on-main flow to the history page factory and
 * adds no behaviour of its own.
 */
package app.page;

import app.html.history.HistoryPageFactory;

import io.reactivex.Scheduler;

/** Opens the history page in a tab. */
public final class HistoryPageInitializer extends HtmlPageInitializer {
    public HistoryPageInitializer(HistoryPageFactory pageFactory, Scheduler diskScheduler, Scheduler mainScheduler) {
        super(pageFactory, diskScheduler, mainScheduler);
    }
}

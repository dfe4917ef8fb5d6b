/*
 * Binds HtmlPageInitializer's build-on-disk, load-on-main flow to the download page factory and
 * adds no behaviour of its own.
 */
package app.page;

import app.html.download.DownloadPageFactory;

import io.reactivex.Scheduler;

/** Opens the download page in a tab. */
public final class DownloadPageInitializer extends HtmlPageInitializer {
    public DownloadPageInitializer(DownloadPageFactory pageFactory, Scheduler diskScheduler, Scheduler mainScheduler) {
        super(pageFactory, diskScheduler, mainScheduler);
    }
}

/*
 * Binds HtmlPageInitializer's build-on-disk, load-on-main flow to the home page factory and adds
 * no behaviour of its own.
 */
package app.page;

import app.html.home.HomePageFactory;

import io.reactivex.Scheduler;

/** Opens the home page in a tab. */
public final class HomePageInitializer extends HtmlPageInitializer {
    public HomePageInitializer(HomePageFactory pageFactory, Scheduler diskScheduler, Scheduler mainScheduler) {
        super(pageFactory, diskScheduler, mainScheduler);
    }
}

/*
 * Common base for tabs that show the app's own pages: the page factory builds the page, and the
 * string it produces is loaded into the WebView with the given headers.
 */
package app.page;

import android.webkit.WebView;

import app.html.HtmlPageFactory;

import app.tabs.TabInitializer;

import java.util.Map;

import io.reactivex.Scheduler;

/** Opens one of the app's own pages in a tab: builds it on the disk scheduler, loads it on the main one. */
public abstract class HtmlPageInitializer implements TabInitializer {
    private final HtmlPageFactory pageFactory;
    private final Scheduler diskScheduler;
    private final Scheduler mainScheduler;

    protected HtmlPageInitializer(HtmlPageFactory pageFactory, Scheduler diskScheduler, Scheduler mainScheduler) {
        this.pageFactory = pageFactory;
        this.diskScheduler = diskScheduler;
        this.mainScheduler = mainScheduler;
    }

    @Override
    public void initialize(WebView webView, Map<String, String> headers) {
        // subscribeOn runs the build, including any work done inside a fromCallable, on the disk
        // scheduler. observeOn moves loadUrl to the main scheduler, because a WebView must be used
        // on its own thread.
        pageFactory.buildPage()
                .subscribeOn(diskScheduler)
                .observeOn(mainScheduler)
                .subscribe(url -> webView.loadUrl(url, headers));
    }
}

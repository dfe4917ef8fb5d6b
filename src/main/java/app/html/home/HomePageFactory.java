/*
 * Builds the home page: one text field, placed in the home template and written to homepage.html
 * in the files directory. Submitting the field's form sends the browser to the current engine's
 * query address with the typed text appended.
 */
package app.html.home;

import android.app.Application;

import app.html.HtmlPageFactory;
import app.html.PageWriter;
import app.search.SearchEngineProvider;
import app.search.engine.BaseSearchEngine;

import com.sec.light.browser.R;

import java.io.File;

import io.reactivex.Single;

/** The home page (about:home): a search box that queries the search engine chosen in the settings. */
public final class HomePageFactory implements HtmlPageFactory {
    public static final String FILENAME = "homepage.html";

    private final Application application;
    private final SearchEngineProvider searchEngineProvider;
    private final HomePageReader homePageReader;

    public HomePageFactory(Application application, SearchEngineProvider searchEngineProvider, HomePageReader homePageReader) {
        this.application = application;
        this.searchEngineProvider = searchEngineProvider;
        this.homePageReader = homePageReader;
    }

    @Override
    public Single<String> buildPage() {
        // fromCallable defers all the work until subscription, so the engine is read again on
        // every build and a change of engine shows on the next home page.
        return Single.fromCallable(() -> {
            BaseSearchEngine engine = searchEngineProvider.getCurrentSearchEngine();
            // The submit handler appends encodeURIComponent of the field to queryUrl and returns
            // false to cancel the normal form submission. Typing "a b" adds "a%20b" to the end of
            // the engine's address.
            String content = "<form onsubmit=\"window.location.href='" + PageWriter.escape(engine.queryUrl)
                    + "'+encodeURIComponent(this.q.value);return false;\">"
                    + "<input type=\"text\" name=\"q\" placeholder=\""
                    + PageWriter.escape(application.getString(R.string.page_search_hint)) + "\"></form>";
            String html = PageWriter.fill(homePageReader.provideHtml(), application.getString(R.string.page_title_home), content);
            return PageWriter.write(new File(application.getFilesDir(), FILENAME), html);
        });
    }
}

/*
 * Preset search engine whose results URL fixes a language parameter before the query parameter; it
 * has no suggestions.
 */
package app.search.engine;

import com.sec.light.browser.R;

public final class StartpageSearchEngine extends BaseSearchEngine {
    public StartpageSearchEngine() {
        super("", "https://startpage.com/do/search?language=english&query=", R.string.search_engine_startpage);
    }
}

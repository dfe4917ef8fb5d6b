/*
 * Preset search engine whose results come from appending the query to a fixed URL; it has no
 * suggestion service.
 */
package app.search.engine;

import com.sec.light.browser.R;

public final class AskSearchEngine extends BaseSearchEngine {
    public AskSearchEngine() {
        super("", "https://www.ask.com/web?q=", R.string.search_engine_ask);
    }
}

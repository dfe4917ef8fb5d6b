/*
 * Gives BaseSearchEngine Yahoo's search URL prefix and a string resource.
 */
package app.search.engine;

import com.sec.light.browser.R;

public final class YahooSearchEngine extends BaseSearchEngine {
    public YahooSearchEngine() {
        super("", "https://search.yahoo.com/search?p=", R.string.search_engine_yahoo);
    }
}

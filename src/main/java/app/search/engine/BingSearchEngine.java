/*
 * Preset search engine with both a results URL and a suggestions URL; the query or typed text is
 * appended to the end of each.
 */
package app.search.engine;

import com.sec.light.browser.R;

public final class BingSearchEngine extends BaseSearchEngine {
    public BingSearchEngine() {
        super("", "https://www.bing.com/search?q=", R.string.search_engine_bing,
                "https://api.bing.com/osjson.aspx?query=");
    }
}

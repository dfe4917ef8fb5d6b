/*
 * Preset search engine with a results URL and a suggestions URL; the text is appended after the
 * final q= of each.
 */
package app.search.engine;

import com.sec.light.browser.R;

public final class DuckDuckGoSearchEngine extends BaseSearchEngine {
    public DuckDuckGoSearchEngine() {
        super("", "https://duckduckgo.com/?q=", R.string.search_engine_duckduckgo,
                "https://duckduckgo.com/ac/?type=list&q=");
    }
}

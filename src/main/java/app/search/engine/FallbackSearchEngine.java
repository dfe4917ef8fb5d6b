/*
 * Preset search engine with a fixed results URL under the default title resource, and no
 * suggestion service.
 */
package app.search.engine;

import com.sec.light.browser.R;

public final class FallbackSearchEngine extends BaseSearchEngine {
    public FallbackSearchEngine() {
        super("", "https://www.google.com/search?q=", R.string.search_engine_default);
    }
}

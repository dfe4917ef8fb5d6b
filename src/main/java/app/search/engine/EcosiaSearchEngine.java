/*
 * Preset search engine with a fixed results URL and no suggestion service.
 */
package app.search.engine;

import com.sec.light.browser.R;

public final class EcosiaSearchEngine extends BaseSearchEngine {
    public EcosiaSearchEngine() {
        super("", "https://www.ecosia.org/search?q=", R.string.search_engine_ecosia);
    }
}

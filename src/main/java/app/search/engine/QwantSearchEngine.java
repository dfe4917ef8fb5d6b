/*
 * Preset search engine with a fixed results URL and no suggestion service.
 */
package app.search.engine;

import com.sec.light.browser.R;

public final class QwantSearchEngine extends BaseSearchEngine {
    public QwantSearchEngine() {
        super("", "https://www.qwant.com/?q=", R.string.search_engine_qwant);
    }
}

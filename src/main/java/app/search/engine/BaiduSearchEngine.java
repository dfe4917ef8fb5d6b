/*
 * Preset search engine with a fixed results URL to which the query is appended, and no suggestion
 * service.
 */
package app.search.engine;

import com.sec.light.browser.R;

public final class BaiduSearchEngine extends BaseSearchEngine {
    public BaiduSearchEngine() {
        super("", "https://www.baidu.com/s?wd=", R.string.search_engine_baidu);
    }
}

/*
 * Preset search engine whose results URL sets a UTF-8 parameter before the query; it has no
 * suggestions.
 */
package app.search.engine;

import com.sec.light.browser.R;

public final class NaverSearchEngine extends BaseSearchEngine {
    public NaverSearchEngine() {
        super("", "https://search.naver.com/search.naver?ie=utf8&query=", R.string.search_engine_naver);
    }
}

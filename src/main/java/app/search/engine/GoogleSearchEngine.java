/*
 * Preset search engine with suggestions; both of its URLs set UTF-8 input and output parameters
 * before the final q= that receives the text.
 */
package app.search.engine;

import com.sec.light.browser.R;

public final class GoogleSearchEngine extends BaseSearchEngine {
    public GoogleSearchEngine() {
        super("", "https://www.google.com/search?ie=UTF-8&oe=UTF-8&q=", R.string.search_engine_google,
                "https://suggestqueries.google.com/complete/search?client=firefox&ie=UTF-8&oe=UTF-8&q=");
    }
}

/*
 * Engine built from a URL the user entered; every custom engine shares one title resource and
 * keeps the URL itself in title.
 */
package app.search.engine;

import com.sec.light.browser.R;

/**
 * The user's own search URL; its title is that URL.
 */
public final class CustomSearchEngine extends BaseSearchEngine {
    public final String title;

    public CustomSearchEngine(String queryUrl) {
        super("", queryUrl, R.string.search_engine_custom);
        // title is always the same string as queryUrl.
        this.title = queryUrl;
    }
}

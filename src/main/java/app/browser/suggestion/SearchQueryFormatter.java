/*
 * Appends the trimmed query, URL-encoded as UTF-8, to the engine's query url.
 */
package app.browser.suggestion;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Puts a search into the search engine's query url. */
public final class SearchQueryFormatter {
    public String format(String queryUrl, String query) {
        try {
            return queryUrl + URLEncoder.encode(query.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}

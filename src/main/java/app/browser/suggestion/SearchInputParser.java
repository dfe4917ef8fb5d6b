/*
 * Decides whether search-box text is an address or a search.
 */
package app.browser.suggestion;

import android.util.Patterns;

import java.util.Locale;

/** Tells a typed address from a search: returns the url to open, or null for a search. */
public final class SearchInputParser {
    public String toUrl(String input) {
        String text = input.trim();
        // Empty input or any inner space means a search; trim has already removed outer spaces.
        if (text.isEmpty() || text.contains(" ")) {
            return null;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        if (lower.startsWith("about:") || lower.startsWith("file://") || lower.matches("^[a-z][a-z0-9+.-]*://.+")) {
            return text;
        }
        return Patterns.WEB_URL.matcher(text).matches() ? "http://" + text : null;
    }
}

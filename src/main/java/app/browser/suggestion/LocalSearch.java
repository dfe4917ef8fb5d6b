/*
 * Combines three helpers. resolve asks SearchInputParser for a url and, when it answers null, has
 * SearchQueryFormatter append the encoded text to queryUrl. historySuggestions passes through
 * SearchHistorySource's list.
 */
package app.browser.suggestion;

import app.database.HistoryItem;

import java.util.List;

import io.reactivex.Single;

/**
 * What the search box does with its text without the network: the url to open for typed text
 * (an address as it is, anything else as a search with the engine's query url), and the visited
 * pages to suggest.
 */
public final class LocalSearch {
    private final SearchInputParser inputParser;
    private final SearchQueryFormatter queryFormatter;
    private final SearchHistorySource historySource;

    public LocalSearch(SearchInputParser inputParser, SearchQueryFormatter queryFormatter, SearchHistorySource historySource) {
        this.inputParser = inputParser;
        this.queryFormatter = queryFormatter;
        this.historySource = historySource;
    }

    public String resolve(String input, String queryUrl) {
        String url = inputParser.toUrl(input);
        // Example: "kotlin coroutines" contains a space, so the parser returns null and the result
        // is queryUrl + "kotlin+coroutines".
        return url != null ? url : queryFormatter.format(queryUrl, input);
    }

    public Single<List<HistoryItem>> historySuggestions() {
        return historySource.recentHistory();
    }
}

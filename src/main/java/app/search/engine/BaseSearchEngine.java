/*
 * Immutable description of one search engine that subclasses fill in through one of two
 * constructors. All fields are final, so an engine never changes after it is built, and the same
 * instance can be shared freely.
 */
package app.search.engine;

/**
 * A search engine: the query is appended to queryUrl; titleRes names it in the settings. An engine
 * with a suggestion service also has suggestionsUrl, to which the typed text is appended; its answer
 * is in the OpenSearch suggestions format ([text, [suggestion, ...]]).
 */
public class BaseSearchEngine {
    public final String iconUrl;
    public final String queryUrl;
    public final int titleRes;
    /** Null: the engine offers no suggestions. */
    public final String suggestionsUrl;

    /**
     * Engines built through this constructor always get a null suggestionsUrl, so callers must
     * offer no suggestions for them.
     */
    public BaseSearchEngine(String iconUrl, String queryUrl, int titleRes) {
        this(iconUrl, queryUrl, titleRes, null);
    }

    /**
     * Passing null as suggestionsUrl here has the same effect as the three-argument constructor.
     */
    public BaseSearchEngine(String iconUrl, String queryUrl, int titleRes, String suggestionsUrl) {
        this.iconUrl = iconUrl;
        this.queryUrl = queryUrl;
        this.titleRes = titleRes;
        this.suggestionsUrl = suggestionsUrl;
    }
}

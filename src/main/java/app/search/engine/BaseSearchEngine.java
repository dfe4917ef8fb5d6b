package app.search.engine;

/**
 * A search engine: the query is appended to queryUrl; titleRes names it in the settings.
 */
public class BaseSearchEngine {
    public final String iconUrl;
    public final String queryUrl;
    public final int titleRes;

    public BaseSearchEngine(String iconUrl, String queryUrl, int titleRes) {
        this.iconUrl = iconUrl;
        this.queryUrl = queryUrl;
        this.titleRes = titleRes;
    }
}

/*
 * Turns the stored engine index into a search engine object and fetches an engine's query
 * suggestions over HTTP. getSuggestions formats the engine's suggestion template with the query,
 * may move the request to a scheme, host and port set in the settings, and reads the suggestions
 * from a JSON array answer.
 */
package app.search;

import android.app.Application;

import app.browser.suggestion.SearchQueryFormatter;
import app.search.engine.AskSearchEngine;
import app.search.engine.BaiduSearchEngine;
import app.search.engine.BaseSearchEngine;
import app.search.engine.BingSearchEngine;
import app.search.engine.CustomSearchEngine;
import app.search.engine.DuckDuckGoSearchEngine;
import app.search.engine.EcosiaSearchEngine;
import app.search.engine.FallbackSearchEngine;
import app.search.engine.GoogleSearchEngine;
import app.search.engine.NaverSearchEngine;
import app.search.engine.QwantSearchEngine;
import app.search.engine.StartpageSearchEngine;
import app.search.engine.YahooSearchEngine;
import app.search.suggestions.SuggestionsRequestFactory;
import app.settings.UserPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The search engine chosen in the settings. The stored index is the one
 * app.settings2.SearchEngineChoiceListener writes: 0 custom, 1 fallback, 2 Ask, 3 Bing,
 * 4 Startpage, 5 Qwant, 6 Naver, 7 Ecosia, 8 DuckDuckGo, 9 Baidu, 10 Yahoo, 11 Google.
 */
public final class SearchEngineProvider {
    public final UserPreferences preferences;
    public final Single<OkHttpClient> httpClient;
    public final SuggestionsRequestFactory requestFactory;
    public final Application application;

    public SearchEngineProvider(UserPreferences preferences, Single<OkHttpClient> httpClient,
                                SuggestionsRequestFactory requestFactory, Application application) {
        this.preferences = preferences;
        this.httpClient = httpClient;
        this.requestFactory = requestFactory;
        this.application = application;
    }

    public BaseSearchEngine getCurrentSearchEngine() {
        // The index is read on every call and a new engine object is returned, so a change in the
        // settings applies at the next call. Index 1 has no case, and like any value outside 0 to
        // 11 it gets FallbackSearchEngine.
        switch (preferences.getSearchEngineIndex()) {
            case 0:
                // Only the custom engine takes an address, the one stored in the settings.
                return new CustomSearchEngine(preferences.searchEngineUrl());
            case 2:
                return new AskSearchEngine();
            case 3:
                return new BingSearchEngine();
            case 4:
                return new StartpageSearchEngine();
            case 5:
                return new QwantSearchEngine();
            case 6:
                return new NaverSearchEngine();
            case 7:
                return new EcosiaSearchEngine();
            case 8:
                return new DuckDuckGoSearchEngine();
            case 9:
                return new BaiduSearchEngine();
            case 10:
                return new YahooSearchEngine();
            case 11:
                return new GoogleSearchEngine();
            default:
                return new FallbackSearchEngine();
        }
    }

    public BaseSearchEngine currentEngine() {
        return getCurrentSearchEngine();
    }

    /**
     * The engine's suggestions for the typed text (blocking: call it off the main thread); none when
     * the engine has no suggestion service. The service is reached at the suggestion base address of
     * the settings when one is set, else at the engine's own.
     */
    public List<String> getSuggestions(BaseSearchEngine engine, String query) throws IOException, JSONException {
        List<String> suggestions = new ArrayList<>();
        // A null template gives an empty, mutable list without any request.
        if (engine.suggestionsUrl == null) {
            return suggestions;
        }
        // HttpUrl.get throws IllegalArgumentException if the formatted text is not an http or
        // https URL, and that is neither of the declared exceptions.
        HttpUrl url = HttpUrl.get(new SearchQueryFormatter().format(engine.suggestionsUrl, query));
        String base = preferences.getSuggestionBaseUrl();
        if (!base.isEmpty()) {
            HttpUrl baseUrl = HttpUrl.get(base);
            // Only scheme, host and port come from the base; the engine's path and query stay. A
            // base with no explicit port brings its scheme's default, 80 or 443.
            url = url.newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();
        }
        // try-with-resources closes the response, and its body, even when parsing fails.
        // blockingGet waits for the client on the calling thread.
        try (Response response = httpClient.blockingGet().newCall(requestFactory.createSuggestionsRequest(url, "UTF-8")).execute()) {
            // The body must be a JSON array whose second element lists the suggestions. For
            // example, ["cat",["cat food","cats"]] gives cat food and cats in that order; any
            // other shape throws JSONException.
            JSONArray answer = new JSONArray(response.body().string()).getJSONArray(1);
            for (int i = 0; i < answer.length(); i++) {
                suggestions.add(answer.getString(i));
            }
        }
        return suggestions;
    }
}

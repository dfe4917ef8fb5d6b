package app.search.suggestions;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Builds the request for a search engine's suggestions; an answer up to a day old may come from
 * the http cache.
 */
public final class SuggestionsRequestFactory {
    private final CacheControl cacheControl = new CacheControl.Builder().maxStale(1, TimeUnit.DAYS).build();

    public Request createSuggestionsRequest(HttpUrl url, String encoding) {
        return new Request.Builder().url(url)
                .header("Accept-Charset", encoding)
                .cacheControl(cacheControl)
                .build();
    }
}

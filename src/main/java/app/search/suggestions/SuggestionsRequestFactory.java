/*
 * Builds GET requests for suggestion URLs that accept cached answers and name the charset the
 * caller will decode with. The Cache is only held here, for the client that sends the requests.
 */
package app.search.suggestions;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Builds the request for a search engine's suggestions; an answer up to a day old may come from
 * the http cache, which a client fetching suggestions is to use.
 */
public final class SuggestionsRequestFactory {
    public final Cache cache;
    /**
     * maxStale of one day lets the cache answer even after a response has expired, as long as it
     * expired no more than a day ago; one instance is shared by every request.
     */
    private final CacheControl cacheControl = new CacheControl.Builder().maxStale(1, TimeUnit.DAYS).build();

    public SuggestionsRequestFactory(Cache cache) {
        this.cache = cache;
    }

    /**
     * url must already contain the typed text, and encoding goes into Accept-Charset unchanged, so
     * it must be a charset name the server understands.
     */
    public Request createSuggestionsRequest(HttpUrl url, String encoding) {
        return new Request.Builder().url(url)
                .header("Accept-Charset", encoding)
                .cacheControl(cacheControl)
                .build();
    }
}

/*
 * Each get() fetches a Cache from cacheProvider and builds a new SuggestionsRequestFactory over
 * it. Whether the factories share one cache therefore depends on how cacheProvider is scoped, not
 * on this class.
 */
package app.di;

import app.search.suggestions.SuggestionsRequestFactory;

import javax.inject.Provider;

import okhttp3.Cache;

/** Provides the factory of search-suggestion requests, over the HTTP response cache. */
public final class SuggestionsRequestFactoryProvider implements Provider<SuggestionsRequestFactory> {
    public final AppModule module;
    public final Provider<Cache> cacheProvider;

    public SuggestionsRequestFactoryProvider(AppModule module, Provider<Cache> cacheProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public SuggestionsRequestFactory get() {
        return new SuggestionsRequestFactory(cacheProvider.get());
    }
}

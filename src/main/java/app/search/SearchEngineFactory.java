/*
 * Creates a SearchEngineProvider on each get call from the preferences, the HTTP client Single,
 * the suggestion request factory and the application, each taken from its provider at that call.
 */
package app.search;

import android.app.Application;

import app.search.suggestions.SuggestionsRequestFactory;
import app.settings.UserPreferences;

import io.reactivex.Single;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class SearchEngineFactory implements Provider<SearchEngineProvider> {
    public final Provider<UserPreferences> preferencesProvider;
    public final Provider<Single<OkHttpClient>> httpClientProvider;
    public final Provider<SuggestionsRequestFactory> requestFactoryProvider;
    public final Provider<Application> applicationProvider;

    public SearchEngineFactory(Provider<UserPreferences> preferencesProvider, Provider<Single<OkHttpClient>> httpClientProvider,
                               Provider<SuggestionsRequestFactory> requestFactoryProvider, Provider<Application> applicationProvider) {
        this.preferencesProvider = preferencesProvider;
        this.httpClientProvider = httpClientProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SearchEngineProvider get() {
        // The client is passed on as a Single, not as a client. This get never waits for it;
        // SearchEngineProvider waits with blockingGet only when suggestions are fetched.
        return new SearchEngineProvider(preferencesProvider.get(), httpClientProvider.get(), requestFactoryProvider.get(), applicationProvider.get());
    }
}

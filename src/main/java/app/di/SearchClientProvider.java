/*
 * Each get() passes the application to AppModule.provideSearchClient and returns a new Single. The
 * suggestion client inside is built only when that Single is first subscribed, then replayed to
 * later subscribers.
 */
package app.di;

import android.app.Application;
import io.reactivex.Single;
import okhttp3.OkHttpClient;
import javax.inject.Provider;

/** Provides the search-suggestion HTTP client from AppModule. */
public final class SearchClientProvider implements Provider<Single<OkHttpClient>> {
    public final AppModule module;
    public final Provider<Application> applicationProvider;

    public SearchClientProvider(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Single<OkHttpClient> get() {
        return module.provideSearchClient(applicationProvider.get());
    }
}

/*
 * Each get() passes the application to AppModule.provideFilterClient and returns a new Single. The
 * client inside is built only when that Single is first subscribed, and is then replayed.
 */
package app.di;

import android.app.Application;
import io.reactivex.Single;
import okhttp3.OkHttpClient;
import javax.inject.Provider;

/** Provides the filter-list HTTP client from AppModule. */
public final class FilterClientProvider implements Provider<Single<OkHttpClient>> {
    public final AppModule module;
    public final Provider<Application> applicationProvider;

    public FilterClientProvider(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Single<OkHttpClient> get() {
        return module.provideFilterClient(applicationProvider.get());
    }
}

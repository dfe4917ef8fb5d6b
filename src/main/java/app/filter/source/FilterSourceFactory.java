package app.filter.source;

import android.app.Application;
import android.content.res.AssetManager;

import app.settings.UserPreferences;

import io.reactivex.Single;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

/**
 * Provider that reads its four providers afresh on every get and passes their values, in
 * constructor order, to a new FilterSource. FilterSource.identifier uses only constants, so every
 * instance built here names the same list, and FilterManager treats them as one source.
 */
public final class FilterSourceFactory implements Provider<FilterSource> {
    public final Provider<UserPreferences> userPreferences;
    public final Provider<AssetManager> assetManager;
    public final Provider<Single<OkHttpClient>> httpClient;
    public final Provider<Application> application;

    public FilterSourceFactory(Provider<UserPreferences> userPreferences, Provider<AssetManager> assetManager,
                               Provider<Single<OkHttpClient>> httpClient, Provider<Application> application) {
        this.userPreferences = userPreferences;
        this.assetManager = assetManager;
        this.httpClient = httpClient;
        this.application = application;
    }

    @Override
    public FilterSource get() {
        return new FilterSource(userPreferences.get(), assetManager.get(), httpClient.get(), application.get());
    }
}

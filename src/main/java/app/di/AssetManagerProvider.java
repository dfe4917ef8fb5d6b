/*
 * On each get(), fetches the application from its provider and returns its getAssets(), so the
 * assets come from the app's own package. Nothing is kept between calls.
 */
package app.di;

import android.app.Application;
import android.content.res.AssetManager;
import javax.inject.Provider;

/** Provides the asset manager of the application. */
public final class AssetManagerProvider implements Provider<AssetManager> {
    public final AppModule module;
    public final Provider<Application> applicationProvider;

    public AssetManagerProvider(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AssetManager get() {
        return applicationProvider.get().getAssets();
    }
}

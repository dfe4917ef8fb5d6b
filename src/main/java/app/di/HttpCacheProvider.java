/*
 * Each get() calls AppModule.provideHttpCache, which makes a new 1 MiB Cache over the http_cache
 * directory.
 */
package app.di;

import okhttp3.Cache;
import javax.inject.Provider;

/** Provides the HTTP response cache from AppModule. */
public final class HttpCacheProvider implements Provider<Cache> {
    public final AppModule module;

    public HttpCacheProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Cache get() {
        return module.provideHttpCache();
    }
}

/*
 * The Provider is raw, so get() is typed Object and a caller must cast the result to
 * MediaFileDeleter. The module serves only the null check, and no instance is kept between calls.
 */
package app.di.provider;

import app.media.util.MediaFileDeleter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Returns a new MediaFileDeleter on every get(). A null module throws there, not at construction.
 */
public final class MediaFileDeleterProvider implements Provider {

    public final ProviderModule module;

    public MediaFileDeleterProvider(ProviderModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(this.module);
        return new MediaFileDeleter();
    }
}

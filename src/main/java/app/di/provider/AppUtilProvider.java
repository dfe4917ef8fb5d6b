/*
 * The Provider is raw, so get() is typed Object and a caller must cast the result to AppUtil. The
 * module serves only the null check, and no instance is kept.
 */
package app.di.provider;

import app.media.util.AppUtil;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Returns a new AppUtil on every get(). A null module throws there, not at construction.
 */
public final class AppUtilProvider implements Provider {
    public final ProviderModule module;

    public AppUtilProvider(ProviderModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(this.module);
        return new AppUtil();
    }
}

/*
 * The Provider is raw, so get() is typed Object and a caller must cast the result to SystemUtil.
 * The module serves only the null check, and no instance is kept.
 */
package app.di.provider;

import app.media.util.SystemUtil;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Returns a new SystemUtil on every get(). A null module throws there, not at construction.
 */
public final class SystemUtilProvider implements Provider {
    public final ProviderModule module;

    public SystemUtilProvider(ProviderModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(this.module);
        return new SystemUtil();
    }
}

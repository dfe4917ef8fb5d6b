/*
 * The Provider is raw, so get() is typed Object and a caller must cast the result to IntentUtil.
 * The module serves only the null check, and no instance is kept.
 */
package app.di.provider;

import app.media.util.IntentUtil;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Returns a new IntentUtil on every get(). A null module throws there, not at construction.
 */
public final class IntentUtilProvider implements Provider {

    public final ProviderModule module;
    public IntentUtilProvider(ProviderModule module) {
        this.module = module;
    }
    @Override
    public Object get() {
        Objects.requireNonNull(this.module);
        return new IntentUtil();
    }
}

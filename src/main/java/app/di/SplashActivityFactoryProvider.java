/*
 * Each get() builds a new BrowserComponent.SplashActivityFactory tied to the stored component, so
 * the activity it injects gets its bindings. The second constructor argument is always null here.
 */
package app.di;

import dagger.android.AndroidInjector;

import javax.inject.Provider;

/**
 * Hands out a new injector factory for SplashActivity on each get(), bound to the component.
 */
public final class SplashActivityFactoryProvider implements Provider<AndroidInjector.Factory> {
    public final BrowserComponent component;

    public SplashActivityFactoryProvider(BrowserComponent component) {
        this.component = component;
    }

    @Override
    public AndroidInjector.Factory get() {
        return new BrowserComponent.SplashActivityFactory(component, null);
    }
}

/*
 * Each get() builds a new BrowserComponent.SplashEnterActivityFactory tied to the stored
 * component, so the activity it injects gets its bindings. The second constructor argument is
 * always null here.
 */
package app.di;

import dagger.android.AndroidInjector;

import javax.inject.Provider;

/**
 * Hands out a new injector factory for SplashEnterActivity on each get(), bound to the component.
 */
public final class SplashEnterActivityFactoryProvider implements Provider<AndroidInjector.Factory> {
    public final BrowserComponent component;

    public SplashEnterActivityFactoryProvider(BrowserComponent component) {
        this.component = component;
    }

    @Override
    public AndroidInjector.Factory get() {
        return new BrowserComponent.SplashEnterActivityFactory(component, null);
    }
}

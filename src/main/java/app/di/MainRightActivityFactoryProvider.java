/*
 * Each get() builds a new BrowserComponent.MainRightActivityFactory tied to the stored component,
 * so the activity it injects gets its bindings. The second constructor argument is always null
 * here.
 */
package app.di;

import dagger.android.AndroidInjector;

import javax.inject.Provider;

/**
 * Hands out a new injector factory for MainRightActivity on each get(), bound to the component.
 */
public final class MainRightActivityFactoryProvider implements Provider<AndroidInjector.Factory> {
    public final BrowserComponent component;

    public MainRightActivityFactoryProvider(BrowserComponent component) {
        this.component = component;
    }

    @Override
    public AndroidInjector.Factory get() {
        return new BrowserComponent.MainRightActivityFactory(component, null);
    }
}

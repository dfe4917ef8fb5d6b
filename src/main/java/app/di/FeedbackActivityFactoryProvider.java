/*
 * Each get() builds a new BrowserComponent.FeedbackActivityFactory tied to the stored component,
 * so the activity it injects gets that component's bindings. The factory's second constructor
 * argument is always null here.
 */
package app.di;

import dagger.android.AndroidInjector;

import javax.inject.Provider;

/**
 * Hands out a new injector factory for FeedbackActivity on each get(), bound to the component.
 */
public final class FeedbackActivityFactoryProvider implements Provider<AndroidInjector.Factory> {
    public final BrowserComponent component;

    public FeedbackActivityFactoryProvider(BrowserComponent component) {
        this.component = component;
    }

    @Override
    public AndroidInjector.Factory get() {
        return new BrowserComponent.FeedbackActivityFactory(component, null);
    }
}

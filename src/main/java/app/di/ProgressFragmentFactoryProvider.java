/*
 * Each get() builds a new ProgressFragmentFactory from the MainRightActivity subcomponent and that
 * subcomponent's component field. The factory thus receives both the app's and the activity's
 * graphs; its third argument is always null here.
 */
package app.di;

import dagger.android.AndroidInjector;

import javax.inject.Provider;

/**
 * Hands out a new injector factory for ProgressFragment on each get(), bound to the MainRightActivity
 * subcomponent that holds it.
 */
public final class ProgressFragmentFactoryProvider implements Provider<AndroidInjector.Factory> {
    public final BrowserComponent.MainRightSubcomponent subcomponent;

    public ProgressFragmentFactoryProvider(BrowserComponent.MainRightSubcomponent subcomponent) {
        this.subcomponent = subcomponent;
    }

    @Override
    public AndroidInjector.Factory get() {
        return new BrowserComponent.ProgressFragmentFactory(subcomponent.component, subcomponent, null);
    }
}

/*
 * Each get() builds a new VideoFragmentFactory from the MainRightActivity subcomponent and that
 * subcomponent's component field. The factory thus receives both the app's and the activity's
 * graphs; its third argument is always null here.
 */
package app.di;

import dagger.android.AndroidInjector;

import javax.inject.Provider;

/**
 * Hands out a new injector factory for VideoFragment on each get(), bound to the MainRightActivity
 * subcomponent that holds it.
 */
public final class VideoFragmentFactoryProvider implements Provider<AndroidInjector.Factory> {
    public final BrowserComponent.MainRightSubcomponent subcomponent;

    public VideoFragmentFactoryProvider(BrowserComponent.MainRightSubcomponent subcomponent) {
        this.subcomponent = subcomponent;
    }

    @Override
    public AndroidInjector.Factory get() {
        return new BrowserComponent.VideoFragmentFactory(subcomponent.component, subcomponent, null);
    }
}

package app.favicon;

import android.app.Application;

import javax.inject.Provider;

/**
 * Provider that builds a new FaviconModel from the current Application on every get.
 */
public final class FaviconModelFactory implements Provider<FaviconModel> {
    public final Provider<Application> application;

    public FaviconModelFactory(Provider<Application> application) {
        this.application = application;
    }

    @Override
    public FaviconModel get() {
        return new FaviconModel(application.get());
    }
}

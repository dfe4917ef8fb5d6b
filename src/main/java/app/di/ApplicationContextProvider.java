/*
 * On each get(), takes the application from its provider and passes it to
 * AppModule.provideContext, which returns its application context. Nothing is stored between
 * calls.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import javax.inject.Provider;

/** Provides the application context from AppModule. */
public final class ApplicationContextProvider implements Provider<Context> {
    public final AppModule module;
    public final Provider<Application> applicationProvider;

    public ApplicationContextProvider(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        return module.provideContext(applicationProvider.get());
    }
}

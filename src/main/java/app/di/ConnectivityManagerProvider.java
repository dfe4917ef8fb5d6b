/*
 * Looks up the connectivity system service on the supplied application at each get() and casts it
 * to ConnectivityManager, the type Android returns for Context.CONNECTIVITY_SERVICE.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import javax.inject.Provider;

/** Provides the connectivity manager of the application. */
public final class ConnectivityManagerProvider implements Provider<ConnectivityManager> {
    public final AppModule module;
    public final Provider<Application> applicationProvider;

    public ConnectivityManagerProvider(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ConnectivityManager get() {
        return (ConnectivityManager) applicationProvider.get().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}

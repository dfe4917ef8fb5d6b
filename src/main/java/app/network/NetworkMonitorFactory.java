/*
 * A provider that builds a new NetworkMonitor on every get(), fetching fresh values from both
 * injected providers each time.
 */
package app.network;

import android.app.Application;
import android.net.ConnectivityManager;

import javax.inject.Provider;

public final class NetworkMonitorFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<ConnectivityManager> connectivityManagerProvider;

    @Override
    public Object get() {
        // The constructor takes the connectivity manager first, which is the reverse of this
        // class's field order.
        return new NetworkMonitor(this.connectivityManagerProvider.get(), this.applicationProvider.get());
    }

    public NetworkMonitorFactory(Provider<ConnectivityManager> connectivityManagerProvider, Provider<Application> applicationProvider) {
        this.connectivityManagerProvider = connectivityManagerProvider;
        this.applicationProvider = applicationProvider;
    }
}

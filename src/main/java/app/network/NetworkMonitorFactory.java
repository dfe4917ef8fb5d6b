package app.network;

import android.app.Application;
import android.net.ConnectivityManager;

import o.a.a;

public final class NetworkMonitorFactory implements a {
    public final a<Application> applicationProvider;
    public final a<ConnectivityManager> connectivityManagerProvider;

    @Override
    public Object get() {
        // Each get() builds a new monitor, with no caching. The constructor takes the connectivity
        // manager first, the reverse of this factory's field order.
        return new NetworkMonitor(this.connectivityManagerProvider.get(), this.applicationProvider.get());
    }

    public NetworkMonitorFactory(a<ConnectivityManager> connectivityManagerProvider, a<Application> applicationProvider) {
        this.connectivityManagerProvider = connectivityManagerProvider;
        this.applicationProvider = applicationProvider;
    }
}

package app.network;

import android.app.Application;
import android.net.ConnectivityManager;

import p.t.c.k_2;

public final class NetworkMonitor {
    public final Application application;
    public final ConnectivityManager connectivityManager;

    /**
     * Holds the connectivity manager that NetworkConnectedPredicate queries on every event. Both
     * references are fixed at construction.
     */
    public NetworkMonitor(ConnectivityManager connectivityManager, Application application) {
        k_2.e(connectivityManager, "connectivityManager");
        k_2.e(application, "application");
        this.connectivityManager = connectivityManager;
        this.application = application;
    }
}

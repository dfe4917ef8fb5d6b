/*
 * Holds the ConnectivityManager and Application that NetworkConnectedPredicate reads from. Both
 * are null-checked at construction, so a null argument throws instead of being stored.
 */
package app.network;

import android.app.Application;
import android.net.ConnectivityManager;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkMonitor {
    public final Application application;
    public final ConnectivityManager connectivityManager;

    public NetworkMonitor(ConnectivityManager connectivityManager, Application application) {
        Intrinsics.checkNotNullParameter(connectivityManager, "connectivityManager");
        Intrinsics.checkNotNullParameter(application, "application");
        this.connectivityManager = connectivityManager;
        this.application = application;
    }
}

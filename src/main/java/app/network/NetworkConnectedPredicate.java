/*
 * Maps each incoming Intent to whether the monitor's active network is currently connected. The
 * intent itself is only null-checked, and its contents are not read.
 */
package app.network;

import android.content.Intent;
import android.net.NetworkInfo;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkConnectedPredicate implements Function {
    public final NetworkMonitor monitor;

    @Override
    public Object apply(Object value) {
        Intent intent = (Intent) value;
        Intrinsics.checkNotNullParameter(intent, "it");
        NetworkInfo activeNetworkInfo = monitor.connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network.
        return Boolean.valueOf(activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    public NetworkConnectedPredicate(NetworkMonitor networkMonitor) {
        this.monitor = networkMonitor;
    }
}

package app.network;

import android.content.Intent;
import android.net.NetworkInfo;

import n.a.a0.d;

import p.t.c.k_2;

public final class NetworkConnectedPredicate<T, R> implements d {
    public final NetworkMonitor monitor;

    @Override
    public Object apply(Object obj) {
        Intent it = (Intent) obj;
        k_2.e(it, "it");
        NetworkInfo activeNetworkInfo = monitor.connectivityManager.getActiveNetworkInfo();
        return Boolean.valueOf(activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    public NetworkConnectedPredicate(NetworkMonitor networkMonitor) {
        this.monitor = networkMonitor;
    }
}

/*
 * Process-wide LiveData holders for network state. Both flags start false and the transport type
 * starts at 0.
 */
package app.network;

import androidx.lifecycle.MutableLiveData;

public final class StatusLiveData {
    public static final StatusLiveData INSTANCE = null;
    public static final MutableLiveData<Boolean> networkAvailable = new MutableLiveData<>(Boolean.FALSE);
    public static final MutableLiveData<Boolean> vpnTransport = new MutableLiveData<>(Boolean.FALSE);
    public static final MutableLiveData<Integer> transportType = new MutableLiveData<>(0);
}

/*
 * Publishes the device's looked-up ip, country and city through one shared LiveData. initialize
 * starts a ClientInfoInitJob on the IO dispatcher in the global scope, and observers such as
 * ClientIpObserver react when a ClientIpInfo is posted.
 */
package app.core;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class ClientIpHolder {
    public static final ClientIpHolder instance = null;
    public static final MutableLiveData<ClientIpInfo> clientIpLiveData = new MutableLiveData<>();

    /** Starts the ip-lookup job; it retries every 10 s until one answer arrives. */
    public static void initialize(Context context) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
            (scope, continuation) -> new ClientInfoInitJob().initialize(scope, continuation));
    }
}

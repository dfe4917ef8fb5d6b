package app.core;

import androidx.lifecycle.MutableLiveData;

public final class ClientIpHolder {
    public static final ClientIpHolder instance = null;
    /**
     * Client IP info for observers. It holds no value until one is first set or posted.
     */
    public static final MutableLiveData<ClientIpInfo> clientIpLiveData = new MutableLiveData<>();
}

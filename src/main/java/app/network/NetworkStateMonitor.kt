package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.logging.LogFacade
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Mirrors connectivity into StatusLiveData: loading state, VPN flag and a transport marker.
 */
class NetworkStateMonitor : ConnectivityManager.NetworkCallback() {
    var available: Boolean = false

    override fun onAvailable(network: Network) {
        LogFacade.debug("NetworkCallback onAvailable")

        // Mark network as available
        available = true

        StatusLiveData.isLoading.postValue(true)

        super.onAvailable(network)
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        // The error flag is set while the network uses VPN and cleared otherwise.
        StatusLiveData.hasError.postValue(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))

        // Get retry count live data
        val retryCount = StatusLiveData.retryCount

        // Wi-Fi stores 1 and cellular 0; an unchanged value is not posted again, and other
        // transports leave it alone.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            if (retryCount.value == 1) {
                return
            }

            retryCount.postValue(1)
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            if (retryCount.value == 0) {
                return
            }

            retryCount.postValue(0)
        }
    }

    override fun onLost(network: Network) {
        LogFacade.debug("NetworkCallback onLost")
        available = false

        // If onAvailable fires within 1 s, isLoading keeps its value; otherwise false is posted.
        GlobalScope.launch {
            // Wait 1 second before re-checking availability
            delay(1000)

            // If network still not available after 1 second
            if (!available) {
                StatusLiveData.isLoading.postValue(available)
            }
        }

        super.onLost(network)
    }

    companion object {
        /** Whether a network is up: the value BrowserApp sets at start and the callback keeps. */
        @JvmStatic
        val networkAvailable = StatusLiveData.isLoading
    }
}

/** The name BrowserApp registers the network callback under. */
typealias NetworkStateCallback = NetworkStateMonitor

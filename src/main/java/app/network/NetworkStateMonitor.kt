package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.logging.LogFacade
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Mirrors connectivity into StatusLiveData: network availability, VPN flag and a transport marker.
 */
class NetworkStateMonitor : ConnectivityManager.NetworkCallback() {
    var available: Boolean = false

    override fun onAvailable(network: Network) {
        LogFacade.debug("NetworkCallback onAvailable")

        // Mark network as available
        available = true

        StatusLiveData.networkAvailable.postValue(true)

        super.onAvailable(network)
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        // The VPN flag is set while the network uses VPN and cleared otherwise.
        StatusLiveData.vpnTransport.postValue(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))

        // Get transport type live data
        val transportType = StatusLiveData.transportType

        // Wi-Fi stores TRANSPORT_WIFI (1) and cellular TRANSPORT_CELLULAR (0); an unchanged value is
        // not posted again, and other transports leave it alone.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            if (transportType.value == NetworkCapabilities.TRANSPORT_WIFI) {
                return
            }

            transportType.postValue(NetworkCapabilities.TRANSPORT_WIFI)
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            if (transportType.value == NetworkCapabilities.TRANSPORT_CELLULAR) {
                return
            }

            transportType.postValue(NetworkCapabilities.TRANSPORT_CELLULAR)
        }
    }

    override fun onLost(network: Network) {
        LogFacade.debug("NetworkCallback onLost")
        available = false

        // If onAvailable fires within 1 s, networkAvailable keeps its value; otherwise false is
        // posted.
        GlobalScope.launch {
            // Wait 1 second before re-checking availability
            delay(1000)

            // If network still not available after 1 second
            if (!available) {
                StatusLiveData.networkAvailable.postValue(available)
            }
        }

        super.onLost(network)
    }
}

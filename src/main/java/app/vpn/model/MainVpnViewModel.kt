/*
 * Holds the VPN screen's state: the selected server and country, the permission status and
 * one-shot connect events, with traffic, server and network data taken from shared holders.
 * connectToVpnCountry saves and posts the country, then either starts a connection or first
 * disconnects, waits and reconnects. startVpnByCountry requests permission through
 * vpnPermissionEvent and waits for vpnPermissionState to become Granted before asking the VPN
 * library to connect. A forever-observer on the holder's connected event turns each unhandled
 * event into connectFailedEvent and connectedEvent, and onCleared detaches it.
 */
package app.vpn.model

import android.content.Context
import android.widget.Toast
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.core.VpnStateHolder
import app.network.StatusLiveData
import com.talrenia.vpnlib.VpnlibCore
import com.talrenia.vpnlib.base.Event
import com.talrenia.vpnlib.base.SpSetting
import com.talrenia.vpnlib.bean.VpnServer
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.logging.LogFacade
import kotlin.coroutines.CoroutineContext

class MainVpnViewModel : ViewModel(), CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings; the getter above reads
     * this field only when called, so it may be declared after it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    var vpnPermissionState = VpnPermissionState.NotGrant
    @JvmField val vpnPermissionEvent = MutableLiveData<Boolean>(false)

    // Observe the realtime VPN traffic statistic data
    val statistics = VpnlibCore.getVpnStatisticLiveData()
    @JvmField val vpnDisconnectEvent = VpnStateHolder.vpnDisconnectedEvent
    @JvmField val serverLoadEvent = VpnStateHolder.vpnServerRepoLiveData
    val availableCountries = VpnStateHolder.vpnServerInfoByCountryLiveData

    // Store the selected server
    val selectedServer = MutableLiveData<VpnServer>()

    // Store the selected country
    val selectedCountry = MutableLiveData<String>()

    val connectFailedEvent = MutableLiveData<Event<Boolean>>()

    val connectedEvent = MutableLiveData<Event<Boolean>>()

    private val networkLiveData = StatusLiveData.INSTANCE
    private val networkStatusEvent = StatusLiveData.networkAvailable

    private val forbidPackages = VpnlibCore.getDefaultForbidPackages()

    init {
        // postValue delivers the value later on the main thread; with no cached server, or JSON
        // that fails to parse, null is posted.
        selectedServer.postValue(getCacheVpnServer())

        /*
        Observe vpn connected event
         */
        VpnStateHolder.vpnConnectedEvent.observeForever(Observer<Event<Boolean>> { event ->
            event.contentIfNotHandled?.let {
                // contentIfNotHandled lets each Event be consumed once; a connected value of true
                // posts a failed flag of false, while connectedEvent gets true either way.
                connectFailedEvent.postValue(Event(!it))
                connectedEvent.postValue(Event(true))
            }
        }.also { connectedObserver = it })

    }

    /**
     * When the VPN is neither connected nor fully disconnected, the country is still saved and
     * posted, but no connection is started.
     */
    fun connectToVpnCountry(context: Context, country: String) {
        // Save the selected country to SharedPreferences
        SpSetting.sharedPreferences.edit(commit = true) {
            putString("selected_vpn_country", country)
        }

        // Emit the selected country to LiveData
        selectedCountry.postValue(country)

        // Connect the VPN by selected country
        if (isVpnNotConnected()) {
            startVpnByCountry(context, country)
        } else if (VpnStateHolder.isVpnConnected()) {
            GlobalScope.launch {
                VpnlibCore.disconnectVpn(context)
                // Polls every 100 ms for at most 5 s; on timeout the block only returns null, and
                // the new connection is still attempted.
                withTimeoutOrNull(5000L) {
                    while (!isVpnNotConnected()) {
                        delay(100L)
                    }
                }
                startVpnByCountry(context, country)
            }
        }
    }

    fun isVpnNotConnected(): Boolean = VpnStateHolder.isVpnNotConnected()

    fun startVpnByCountry(context: Context, country: String) {
        LogFacade.log("fragmentLife startVpn start....")

        // GlobalScope work is not cancelled by onCleared, so the wait and the connect go on after
        // this model is gone.
        GlobalScope.launch(Dispatchers.IO) {
            // Posts vpnPermissionEvent, then polls every 500 ms for up to 5 s, about 10 checks.
            if (vpnPermissionState != VpnPermissionState.Granted) {
                // Request VPN permission
                vpnPermissionEvent.postValue(true)

                // Wait for VPN permission to be granted
                withTimeoutOrNull(5000L) {
                    // Only a write to vpnPermissionState, such as through
                    // updateVpnPermissionState, ends this loop before the timeout.
                    while (vpnPermissionState != VpnPermissionState.Granted) {
                        delay(500L)
                    }
                }
            }

            // Checked again because a timeout does not throw; any state other than Granted after
            // the wait ends with the toast.
            if (vpnPermissionState != VpnPermissionState.Granted) {
                // VPN permission has not been granted, so show a message and return
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "no vpn permission", Toast.LENGTH_SHORT).show()
                }
                return@launch
            }

            VpnlibCore.connectAutoVpn(context, country)
        }
    }

    private fun getCacheVpnServer(): VpnServer? {
        val json = SpSetting.sharedPreferences.getString("selected_vpn_server", "")
        return if (json.isNullOrEmpty()) null
        else try {
            Gson().fromJson(json, VpnServer::class.java)
        } catch (e: Throwable) {
            null
        }
    }



    /** The connected-event observer; removed with the model, so a later screen's model gets the event. */
    private lateinit var connectedObserver: Observer<Event<Boolean>>

    /**
     * observeForever keeps the observer until it is removed, so without this the holder's LiveData
     * would keep reaching this model after it is cleared.
     */
    override fun onCleared() = VpnStateHolder.vpnConnectedEvent.removeObserver(connectedObserver)

    fun updateVpnPermissionState(state: VpnPermissionState) {
        vpnPermissionState = state
    }

    fun disconnectVpn(context: Context) {
        VpnlibCore.disconnectVpn(context)
    }
}

/*
 * Holds the VPN library's process-wide state: device and app facts gathered by initialize, the
 * Room database and server repository, the DoH endpoints, and the statistics the service process
 * broadcasts. initialize must run in each process before anything else is used; only the app
 * process registers the statistics receiver and refreshes host names in the background.
 * onStatistics turns each incoming snapshot into LiveData plus one-shot connected and disconnected
 * events. Connecting and disconnecting are only intents addressed to the manager service.
 */
package com.talrenia.vpnlib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import app.dns.config.DohEndpointConfig
import app.dns.config.TrickyHostWorker
import app.dns.config.tryFetchTxtDnsServerListHostname
import app.dns.config.tryFetchApiHosts
import app.dns.config.tryFetchCloudflareWebsocketHostname
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.talrenia.vpnlib.base.Event
import com.talrenia.vpnlib.base.SpSetting
import com.talrenia.vpnlib.bean.VpnAvailableCountry
import com.talrenia.vpnlib.bean.VpnState
import com.talrenia.vpnlib.bean.VpnStatistics
import com.talrenia.vpnlib.repo.MainRepo
import com.talrenia.vpnlib.repo.VpnDatabase
import app.vpn.model2.VpnServerListState
import java.util.Locale
import java.util.TimeZone

/**
 * Entry of the VPN library: device facts sent with every API call, the server repository, the
 * statistics the VPN service broadcasts from its own process, and connect/disconnect.
 */
object VpnlibCore {
    /** Action of the broadcast that carries [VpnStatistics] out of the service process. */
    const val ACTION_STATISTICS = "com.talrenia.vpnlib.STATISTICS"
    /**
     * Extra key under which the statistics object travels as a Serializable.
     */
    const val EXTRA_STATISTICS = "statistics"
    const val ACTION_START = "com.talrenia.vpnlib.START"
    const val ACTION_STOP = "com.talrenia.vpnlib.STOP"
    const val EXTRA_COUNTRY = "country"
    /**
     * Key in SpSetting's preferences that applyDohSetting reads.
     */
    const val PREF_DOH_BASE_URLS = "doh_base_urls"
    /** The service (in its own process) that starts, watches and stops the VPN service. */
    private const val MANAGER = "com.talrenia.vpnlib.service.VpnServiceManager"

    /**
     * These facts are filled by initialize and stay empty strings until it has run in the current
     * process; each process holds its own copy of this object.
     */
    var aid: String = ""
    var appName: String = ""
    var packageName: String = ""
    var appBundleName: String = ""
    var appVersion: String = ""
    var countryCode: String = ""
    var timezone: String = ""
    var language: String = ""
    var screenSize: String = ""
    /**
     * The three telephony values are null when there is no TelephonyManager or the lookup throws.
     */
    var networkType: String? = null
    var icc: String? = null
    var mcc: String? = null

    /**
     * Set only by onStatistics, on a change of state, which in the app process follows a
     * broadcast.
     */
    val vpnConnectedEvent = MutableLiveData<Event<Boolean>>()
    val vpnDisconnectedEvent = MutableLiveData<Event<VpnStatistics>>()
    private val vpnStatisticLiveData = MutableLiveData<VpnStatistics>()

    /**
     * Assigned in initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var database: VpnDatabase

    /**
     * The service calls this from onCreate with true; every value is taken from the application
     * context, so any Context may be passed.
     */
    fun initialize(context: Context, isVpnService: Boolean) {
        val app = context.applicationContext
        SpSetting.INSTANCE.initialize(app)
        aid = SpSetting.INSTANCE.aid
        packageName = app.packageName
        appBundleName = app.packageName
        appName = app.applicationInfo.loadLabel(app.packageManager).toString()
        // A failed package lookup or a null versionName leaves an empty string.
        appVersion = runCatching { app.packageManager.getPackageInfo(app.packageName, 0).versionName }.getOrNull() ?: ""
        val locale = Locale.getDefault()
        countryCode = locale.country
        language = locale.language
        timezone = TimeZone.getDefault().id
        val dm = app.resources.displayMetrics
        // Width by height in pixels for the current orientation, e.g. "1080x2340".
        screenSize = "${dm.widthPixels}x${dm.heightPixels}"
        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        networkType = runCatching { tm?.networkOperatorName }.getOrNull()
        icc = runCatching { tm?.simCountryIso }.getOrNull()
        // Keeps only the first three characters of the operator code, e.g. "12345" gives "123"; a
        // shorter code is kept whole.
        mcc = runCatching { tm?.networkOperator?.take(3) }.getOrNull()

        // Room's default builder rejects queries on the main thread, so DAO calls must run on a
        // background thread.
        database = Room.databaseBuilder(app, VpnDatabase::class.java, "vpnlib.db").build()
        // The service processes need the repository only to read servers; the lists are loaded
        // and the host names refreshed in the app's own process.
        MainRepo.initialize(app, database.vpnServerDao(), isVpnService)
        // Both sides ask DoH: the app for the host names, the service for the TXT server lists.
        applyDohSetting()
        if (!isVpnService) {
            val filter = IntentFilter(ACTION_STATISTICS)
            // Not exported, so only broadcasts sent from this app, including its service process,
            // reach the receiver.
            ContextCompat.registerReceiver(app, StatisticsReceiver(), filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            // GlobalScope ties the fetches to no lifecycle; they run once per initialize, one
            // after another.
            GlobalScope.launch(Dispatchers.IO) {
                tryFetchApiHosts()
                tryFetchCloudflareWebsocketHostname()
                tryFetchTxtDnsServerListHostname()
            }
        }
    }

    /**
     * The DNS-over-HTTPS servers come from the "vpnlib" preference [PREF_DOH_BASE_URLS] when it is
     * set (comma separated base URLs, each asked as "<base>dns-query?name=&type=&ct="); the
     * built-in list is kept otherwise.
     */
    fun applyDohSetting() {
        val urls = SpSetting.sharedPreferences.getString(PREF_DOH_BASE_URLS, "").orEmpty()
            .split(",").map { it.trim() }.filter { it.isNotEmpty() }
        if (urls.isEmpty()) return
        val servers = TrickyHostWorker.SERVERS
        for (i in servers.indices) {
            // Overwrites the shared SERVERS array in place, round-robin: with four slots and two
            // URLs the slots become a, b, a, b. Every later lookup in this process then uses them.
            servers[i] = DohEndpointConfig(urls[i % urls.size], "dns-query", "application/dns-json")
        }
    }

    /** Turns the service's broadcast into the app-side LiveData and events. */
    private class StatisticsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An intent with no such extra, or with another type under it, is ignored.
            val statistics = intent.getSerializableExtra(EXTRA_STATISTICS) as? VpnStatistics ?: return
            onStatistics(statistics)
        }
    }

    /** On the main thread (the receiver's). */
    fun onStatistics(statistics: VpnStatistics) {
        // The previous state decides whether an event fires: Connecting then Connected fires
        // vpnConnectedEvent once, and a second Connected snapshot fires nothing. Error followed by
        // Stopped fires only one disconnect. A first-ever snapshot in Stopped (before is null)
        // does fire a disconnect.
        val before = vpnStatisticLiveData.value?.vpnState
        // The value is assigned directly, which LiveData allows only on the main thread.
        vpnStatisticLiveData.value = statistics
        val now = statistics.vpnState
        if (now == VpnState.Connected && before != VpnState.Connected) {
            vpnConnectedEvent.value = Event(true)
        }
        if ((now == VpnState.Stopped || now == VpnState.Error) && before != VpnState.Stopped && before != VpnState.Error) {
            vpnDisconnectedEvent.value = Event(statistics)
        }
    }

    fun getVpnStatisticLiveData(): MutableLiveData<VpnStatistics> = vpnStatisticLiveData

    fun getVpnServerRepoLiveData(): MutableLiveData<VpnServerListState> = MainRepo.vpnServerRepoLiveData

    fun getVpnServerInfoByCountryLiveData(): MutableLiveData<ArrayList<VpnAvailableCountry>> =
        MainRepo.vpnServerInfoByCountryLiveData

    /**
     * Reflects the last snapshot received, so it is false before the first one arrives.
     */
    fun isVpnConnected(): Boolean = vpnStatisticLiveData.value?.vpnState == VpnState.Connected

    /**
     * Empty when there is no snapshot yet or it has no server; the title and IP getters below
     * follow the same rule.
     */
    fun getVpnServerCountry(): String = vpnStatisticLiveData.value?.vpnServer?.country ?: ""

    fun getVpnServerTitle(): String = vpnStatisticLiveData.value?.vpnServer?.title ?: ""

    fun getVpnServerIp(): String = vpnStatisticLiveData.value?.vpnServer?.ip ?: ""

    /** Own package apps that must bypass the tunnel (none beyond the app itself). */
    fun getDefaultForbidPackages(): Set<String> = HashSet()

    /** Starts the service for [country], a country code or "all"; the manager keeps it running. */
    fun connectAutoVpn(context: Context, country: String) {
        // Addressed by class name inside this app's package, so this object needs no compile-time
        // reference to the manager.
        context.startService(
            Intent().setClassName(context, MANAGER)
                .setAction(ACTION_START)
                .putExtra(EXTRA_COUNTRY, country)
        )
    }

    fun disconnectVpn(context: Context) {
        // ACTION_STOP is also the action AlpsVpnService answers by queueing a stop event.
        context.startService(Intent().setClassName(context, MANAGER).setAction(ACTION_STOP))
    }
}

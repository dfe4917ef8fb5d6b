/*
 * Runs one VPN connection at a time inside the service process. onStartCommand either queues a
 * stop event or, when no connect job is active, resets the statistics and launches a connect. The
 * connect picks servers, gets a ticket for each, connects them through a MultiChannel, builds the
 * tunnel and then waits in runConnected. There the stop waiter, the tun and WAN readers and a
 * one-second ticker share a stop flag and the statistics. Each state change and each tick sends a
 * copy of the statistics to the app process.
 */
package com.talrenia.vpnlib.service

import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.ParcelFileDescriptor
import app.dns.config.TrickyHostWorker
import app.logging.LogFacade
import app.vns.MultiChannel
import app.vpn.disconnect.disconnectVpnCoroutine
import app.vpn.watchdog.timer.JitterIntervalTask
import app.vpn.watchdog.timer.SpeedLimiter
import com.talrenia.vpnlib.VpnlibCore
import com.talrenia.vpnlib.base.SpSetting
import com.talrenia.vpnlib.bean.VpnServer
import com.talrenia.vpnlib.bean.VpnState
import com.talrenia.vpnlib.bean.VpnStatistics
import com.talrenia.vpnlib.remote.Api
import com.talrenia.vpnlib.repo.MainRepo
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.channels.FileChannel
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The VPN service (own process ":alps_vpn_service"): gets servers and tickets from the backend
 * API, connects the channels, builds the tunnel, runs the tun and WAN readers and broadcasts its
 * statistics to the app process every second until a stop event arrives.
 */
class AlpsVpnService : VpnService(), CoroutineScope {
    /**
     * SupervisorJob keeps one failed child from cancelling the others; onDestroy cancels the whole
     * scope, which ends any connection.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.IO

    val logTag = "AlpsVpnService"
    val statistics = VpnStatistics()
    /** Furthest connection step reached (VpnState ordinal; 3 = Connected). */
    @Volatile
    var state = 0
    @Volatile
    var vpnParcelFileDescriptor: ParcelFileDescriptor? = null
    /** Any value sent here stops a running connection (WaitUntilStopCoroutine). */
    val eventChannel = Channel<Int>(Channel.UNLIMITED)
    /** Byte budget of the WAN reader, refilled every second. */
    val speedLimiter = SpeedLimiter()
    private var connectJob: Job? = null
    private var country = "all"

    override fun onCreate() {
        super.onCreate()
        VpnlibCore.initialize(this, true)
        // The first refill runs at once and then every second on the limiter's own executor, which
        // onDestroy shuts down.
        speedLimiter.executor.scheduleAtFixedRate(JitterIntervalTask(speedLimiter), 0, 1, TimeUnit.SECONDS)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            // trySend on an unlimited channel never fails for lack of space; the value is picked
            // up by the stop waiter of a running connection.
            VpnlibCore.ACTION_STOP -> eventChannel.trySend(1)
            else -> {
                // A start with no country keeps the last one, which is "all" at first.
                country = intent?.getStringExtra(VpnlibCore.EXTRA_COUNTRY) ?: country
                // While a connect or a connection is still active, no second one is launched; the
                // new country is used by whichever findServers call runs next.
                if (connectJob?.isActive != true) {
                    statistics.reset()
                    state = 0
                    connectJob = launch { ConnectResultCoroutine(this@AlpsVpnService, null)() }
                }
            }
        }
        // Not sticky: if the process is killed, the system does not restart the service with a
        // null intent.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // The refill task is stopped first; cancel then ends every coroutine of this service.
        speedLimiter.executor.shutdownNow()
        cancel()
        super.onDestroy()
    }

    private fun setState(s: VpnState) {
        statistics.vpnState = s
        // States ordered after Connected leave state unchanged, so it still shows how far the last
        // attempt got.
        if (s.ordinal <= VpnState.Connected.ordinal) state = s.ordinal
        broadcastStatistics()
    }

    /**
     * Servers for the chosen country ("all" = every one): the stored list, else the API's, else the
     * addresses of the DoH TXT lists (their port, vip and ticket come from the ticket API).
     */
    private suspend fun findServers(): ArrayList<VpnServer> {
        // A DAO failure counts as an empty list, so the API is tried next; unless the country is
        // "all", only servers of that country are kept.
        val stored = runCatching { MainRepo.vpnServerEntityDao.getActiveServers().map { it.toVpnServer() } }
            .getOrDefault(emptyList())
            .filter { country == "all" || it.country == country }
        if (stored.isNotEmpty()) return ArrayList(stored)
        // Any exception gives null, which leaves servers empty and falls through to the TXT lists.
        val recommended = runCatching { Api.getRecommendVpnServers(country, 8000) }.getOrNull()
        val servers = ArrayList(recommended?.data?.vip.orEmpty().map {
            // A non-numeric port becomes 0; the ticket loop later overwrites the port with the
            // ticket's.
            VpnServer(it.country, it.title, it.hostname, it.ip, it.port.toIntOrNull() ?: 0, it.vip, 0, 0, 0, 0, it.sn, it.ticket, "", "")
        })
        if (servers.isNotEmpty()) return servers
        val ips = if (country == "all") TrickyHostWorker.fetchServerListByTxtHostname()
        else TrickyHostWorker.fetchCountryServerListByTxtHostname(country)
        // TXT entries carry only an address; for "all" the country stays empty so that the
        // ticket's country can fill it in.
        return ArrayList(ips.map { VpnServer(if (country == "all") "" else country, "", "", it, 0, "", 0, 0, 0, 0, "", "", "", "") })
    }

    suspend fun startConnectVpn(list: List<*>?, doSpeedTest: Boolean) {
        try {
            setState(VpnState.FetchingServer)
            // A passed-in list is used as given, with non-VpnServer items dropped; null means look
            // servers up.
            val servers = list?.filterIsInstance<VpnServer>()?.let { ArrayList(it) } ?: findServers()
            for (server in servers) {
                // A failed request or a null data field skips the server, which the ready filter
                // then drops.
                val ticket = runCatching { Api.getVpnServerTicket(8000, server) }.getOrNull()?.data ?: continue
                server.sn = ticket.sn
                server.ticket = ticket.ticket
                server.port = ticket.port.toInt()
                server.vip = ticket.vip
                ticket.title?.let { server.title = it }
                if (server.country.isEmpty()) ticket.country?.let { server.country = it }
            }
            // Example: with three servers and one failed ticket, two are ready. With none ready
            // the throw lands in the outer catch, which logs it and closes the channels.
            val ready = ArrayList(servers.filter { !it.ticket.isNullOrEmpty() })
            if (ready.isEmpty()) throw RuntimeException("no server with a ticket")
            setState(VpnState.Connecting)
            val multiChannel = Ref.ObjectRef<MultiChannel>()
            multiChannel.element = MultiChannel(ready)
            // Kept in openChannel so that the catch can close it if any later step throws.
            openChannel = multiChannel.element
            multiChannel.element.connectVns(CONNECT_TIMEOUT)
            try {
                multiChannel.element.protect(this)
            } catch (e: LinkageError) {
                // A JVM host (Robolectric) has no socket descriptors to protect.
            }
            // Records the server and socket type the MultiChannel settled on after connecting.
            statistics.vpnServer = multiChannel.element.getServer()
            statistics.socketType = multiChannel.element.getType()
            statistics.mtu = MTU
            statistics.isRecommend = doSpeedTest
            vpnParcelFileDescriptor = try {
                buildTunnel()
            } catch (e: LinkageError) {
                // A JVM host (Robolectric) has no tun device: the connection runs without one.
                null
            }
            // Set just before Connected is broadcast, so the app receives it with the first
            // connected snapshot.
            statistics.connectedTimestamp = System.currentTimeMillis()
            setState(VpnState.Connected)
            // The reader loop starts only once Connected is broadcast. runConnected then suspends
            // until a stop event, and disconnectVpnCoroutine runs only after that normal return,
            // not after an exception.
            multiChannel.element.startReaderLoop()
            runConnected(multiChannel)
            disconnectVpnCoroutine()
        } catch (e: Throwable) {
            // Any Throwable ends here, cancellation of the scope included; it is logged and the
            // open channels are closed.
            LogFacade.errorWithCause(e, "$logTag startConnectVpn")
            multiChannelClose()
        }
    }

    private var openChannel: MultiChannel? = null

    private fun multiChannelClose() {
        openChannel?.closeAll()
    }

    private fun buildTunnel(): ParcelFileDescriptor? {
        // One /32 address and a default route send all IPv4 traffic of apps that are not excluded
        // into the tun, using the same MTU that the statistics report.
        val builder = Builder()
            .addAddress(LOCAL_ADDRESS, 32)
            .addRoute("0.0.0.0", 0)
            .addDnsServer("8.8.8.8")
            .setMtu(MTU)
            .setSession(VpnlibCore.appName)
        // This app's own package is always excluded, along with the user's chosen packages.
        // establish also returns null when the app has not been prepared for VPN.
        val excluded = HashSet<String>()
        excluded.add(packageName)
        excluded.addAll(SpSetting.INSTANCE.disableVpnPackageList)
        excluded.addAll(VpnlibCore.getDefaultForbidPackages())
        for (pkg in excluded) {
            try {
                // A package that is not installed throws NameNotFoundException and is skipped.
                builder.addDisallowedApplication(pkg)
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        // No tun device under a JVM host: establish() gives null and only the WAN side runs.
        return builder.establish()
    }

    private suspend fun runConnected(multiChannel: Ref.ObjectRef<MultiChannel>) = coroutineScope {
        val stopped = Ref.BooleanRef()
        val fileChannel = Ref.ObjectRef<FileChannel?>()
        // The tun write channel exists only when there is a descriptor; otherwise the WAN reader
        // gets null.
        fileChannel.element = vpnParcelFileDescriptor?.let { FileOutputStream(it.fileDescriptor).channel }
        val waitUntilStop = Ref.ObjectRef<Deferred<Unit>>()
        val tunReader = Ref.ObjectRef<Deferred<Unit>>()
        val wanReader = Ref.ObjectRef<Deferred<Unit>>()
        // All three run as children of this coroutineScope, so runConnected returns only once they
        // and the ticker have finished or been cancelled.
        waitUntilStop.element = async { WaitUntilStopCoroutine(this@AlpsVpnService, multiChannel, stopped)() }
        tunReader.element = async {
            // Without a tun device, the tun reader finishes at once.
            if (vpnParcelFileDescriptor != null) TunReaderCoroutine(this@AlpsVpnService, stopped, multiChannel)()
        }
        wanReader.element = async { WanReaderCoroutine(this@AlpsVpnService, stopped, multiChannel, fileChannel)() }
        val ticker = launch {
            var lastRecv = 0L
            var lastSent = 0L
            // Example: if total received bytes go from 5000 to 8000 in one tick, recvBytes1S
            // becomes 3000 and maxRecvSpeed1S rises to 3000 if it was lower.
            while (!stopped.element) {
                delay(1000)
                statistics.recvBytes1S = statistics.totalRecvBytes - lastRecv
                statistics.sendBytes1S = statistics.totalSendBytes - lastSent
                lastRecv = statistics.totalRecvBytes
                lastSent = statistics.totalSendBytes
                statistics.maxRecvSpeed1S = maxOf(statistics.maxRecvSpeed1S, statistics.recvBytes1S)
                statistics.maxSendSpeed1S = maxOf(statistics.maxSendSpeed1S, statistics.sendBytes1S)
                broadcastStatistics()
            }
        }
        // Only the stop waiter is awaited. The readers are cancelled and the ticker stopped
        // afterwards, because otherwise coroutineScope would wait on them.
        waitUntilStop.element.await()
        CancelActiveJobsCoroutine(this@AlpsVpnService, waitUntilStop, tunReader, wanReader)()
        ticker.cancel()
    }

    fun shutdownTunnel() {
        // Errors on close are ignored, and the field is cleared so that a second call does
        // nothing.
        vpnParcelFileDescriptor?.let { runCatching { it.close() } }
        vpnParcelFileDescriptor = null
    }

    /** Sends a copy of the statistics to the app process (VpnlibCore's receiver). */
    fun broadcastStatistics() {
        // The deep copy is taken through Java serialization while holding a lock on statistics;
        // the intent carries that copy, not the live object.
        val copy = synchronized(statistics) {
            val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { o -> o.writeObject(statistics) } }
            ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() as VpnStatistics }
        }
        // setPackage limits delivery to receivers in this app's package, which includes
        // VpnlibCore's receiver in the app process.
        sendBroadcast(
            Intent(VpnlibCore.ACTION_STATISTICS).setPackage(packageName).putExtra(VpnlibCore.EXTRA_STATISTICS, copy)
        )
    }

    companion object {
        const val LOCAL_ADDRESS = "10.254.254.1"
        const val MTU = 1500
        /** How long the channels get for the handshake (and speed test) before one is picked. */
        @JvmField
        var CONNECT_TIMEOUT = 5000L
    }
}

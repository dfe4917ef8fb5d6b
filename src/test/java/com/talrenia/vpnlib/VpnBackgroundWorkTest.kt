/*
 * Starts the app against the local servers with their addresses already in its preference files,
 * then polls the app's LiveData and SpSetting until the start's background jobs have filled them.
 * Values present before the start are captured when the test instance is built and compared by
 * identity, so only objects posted by the new start can pass. The last two tests run under a plain
 * Application and call SpSetting and MainRepo themselves; one uses NoWait so the retry delays take
 * no time. Each test closes its servers through use and its activities in leave.
 */
package com.talrenia.vpnlib

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.network.NetworkStateMonitor
import app.network.StatusLiveData
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import app.core.AdInitializer
import app.core.VpnStateHolder
import com.sec.light.browser.AppRun
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import org.junit.After
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import androidx.room.Room
import app.core.ClientIpHolder
import com.talrenia.vpnlib.repo.VpnDatabase
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.dns.config.TrickyHostWorker
import com.talrenia.vpnlib.base.SpSetting
import com.talrenia.vpnlib.bean.VpnRepoStatus
import com.talrenia.vpnlib.repo.MainRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.vpn.DohServer

/**
 * From the app's start (BrowserApp's VpnlibCore.initialize and ClientIpHolder), with the
 * stand-ins' addresses in the app's settings before it starts; then the rules the jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
// BrowserApp starts when the test first asks for it, after StandIns has written the app's settings.
@LazyApplication(LazyLoad.ON)
class VpnBackgroundWorkTest {
    /**
     * Built on first use, which in each test comes after StandIns has written the settings.
     */
    private val run by lazy { AppRun() }

    /** What earlier tests left (Robolectric keeps statics from test to test): this start's answers are new objects. */
    private val serversBefore = MainRepo.vpnServerRepoLiveData.value
    private val countriesBefore = MainRepo.vpnServerInfoByCountryLiveData.value
    private val ipBefore = ClientIpHolder.clientIpLiveData.value
    /**
     * Null until the holder has a different object from the captured one, even if the contents are
     * equal.
     */
    private fun newIp() = ClientIpHolder.clientIpLiveData.value.takeIf { it !== ipBefore }

    @After
    fun leave() = run.closeAll()

    @Test
    fun appStartFillsServerTableCountryListAndHostNames() {
        // DoH hands out a new API host list: the stand-in API and a dead host
        StandIns(dohApiHosts = listOf("127.0.0.1:1", "API"), beforeAppStart = true).use { s ->
            run.toMain()
            // Waits for a new object with Success status; the server data then yields four
            // servers.
            assertTrue(StandIns.await { MainRepo.vpnServerRepoLiveData.value.let { it !== serversBefore && it?.status is VpnRepoStatus.Success } })
            assertEquals(4, MainRepo.vpnServerRepoLiveData.value!!.vpnServers.size)
            assertTrue(StandIns.await { MainRepo.vpnServerInfoByCountryLiveData.value.let { it != null && it !== countriesBefore } })
            // The country list keeps this order, and its totals add up to the four servers: 2 + 1
            // + 1.
            assertEquals(listOf("us" to 2, "de" to 1, "jp" to 1),
                MainRepo.vpnServerInfoByCountryLiveData.value!!.map { it.country to it.total })
            // The TXT host and the websocket host both come from the DoH answer into SpSetting.
            assertTrue(StandIns.await { SpSetting.INSTANCE.txtDnsServerListHostname == DohServer.TXT_HOST })
            assertEquals(DohServer.WS_HOST, SpSetting.INSTANCE.cloudflareWebsocketHostname)
            // The stored API hosts become exactly the list DoH gave, with "API" replaced by the
            // server's host; set equality ignores order.
            assertTrue(StandIns.await { SpSetting.INSTANCE.apiHostnames == setOf("127.0.0.1:1", s.api.host()) })
            // A TXT lookup for "us" gives two addresses, both loopback.
            assertEquals(listOf("127.0.0.1", "127.0.0.1"),
                runBlocking { TrickyHostWorker.fetchCountryServerListByTxtHostname("us") })
        }
    }

    @Test
    fun clientIpOutsideTheAdCountriesEndsStrictAdMode() {
        StandIns(beforeAppStart = true).use {
            // Set after StandIns but before the start, so a false value afterwards can only come
            // from this start's ip answer.
            VpnStateHolder.strictAdMode = true
            run.toMain()
            val ip = StandIns.awaitValue(20_000) { newIp() }
            assertEquals("127.0.0.1", ip.ip)
            assertEquals("us", ip.country)
            // remote config countries_load_ad_when_vpn_connected lists no "us"
            assertTrue(StandIns.await(2000) { !VpnStateHolder.strictAdMode })
            assertTrue(AdInitializer.initialized)
        }
    }

    @Test
    fun clientIpWithoutACountryKeepsStrictAdMode() {
        StandIns(beforeAppStart = true).use {
            // The lookup then answers an empty country for addresses beginning with "127.".
            it.api.setIpCountry("127.", "")
            // Starts false, so a true value afterwards shows that the app switched strict mode on.
            VpnStateHolder.strictAdMode = false
            run.toMain()
            assertEquals("", StandIns.awaitValue(20_000) { newIp() }.country)
            // Idles for 500 ms with nothing to wait for, so a late change to strict mode would
            // appear before the check.
            StandIns.await(500) { false }
            assertTrue(VpnStateHolder.strictAdMode)
        }
    }

    @Test
    fun networkChangesReachTheStatusTheAppKeeps() {
        StandIns(beforeAppStart = true).use {
            val main = run.toMain()
            // Fails unless exactly one NetworkStateMonitor is registered with the shadow
            // ConnectivityManager.
            val callback = shadowOf(main.getSystemService(ConnectivityManager::class.java)).networkCallbacks
                .single { it is NetworkStateMonitor }
            val network = ShadowNetwork.newInstance(7)
            callback.onLost(network)
            // Losing the only network must post false.
            assertTrue(StandIns.await(3000) { StatusLiveData.networkAvailable.value == false })
            callback.onAvailable(network)
            val vpnOverWifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(vpnOverWifi).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            shadowOf(vpnOverWifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            // With both VPN and Wi-Fi transports, the VPN shows in vpnTransport and the transport
            // type stays Wi-Fi.
            callback.onCapabilitiesChanged(network, vpnOverWifi)
            assertTrue(StandIns.await(3000) {
                StatusLiveData.networkAvailable.value == true && StatusLiveData.vpnTransport.value == true && StatusLiveData.transportType.value == NetworkCapabilities.TRANSPORT_WIFI
            })
        }
    }

    @Test
    fun noServersPostsErrorWithAnEmptyList() {
        // An empty server file gives the API no servers to return.
        val empty = Files.createTempFile("servers", ".txt")
        StandIns(dataFile = empty, beforeAppStart = true).use {
            run.toMain()
            // Waits up to 25 s for a new value with Error status; its server list must then be
            // empty.
            assertTrue(StandIns.await(25_000) { MainRepo.vpnServerRepoLiveData.value.let { it !== serversBefore && it?.status is VpnRepoStatus.Error } })
            assertTrue(MainRepo.vpnServerRepoLiveData.value!!.vpnServers.isEmpty())
        }
    }

    @Test
    @Config(application = Application::class)
    fun anEmptyCountryListEveryTryGivesTheBuiltInCountries() {
        val empty = Files.createTempFile("servers", ".txt")
        StandIns(dataFile = empty).use {
            val app = RuntimeEnvironment.getApplication()
            SpSetting.INSTANCE.initialize(app)
            // the six tries with their 20 s waits, the waits not waited
            runBlocking(NoWait()) { MainRepo.loadVpnServerInfoByCountry(app) }
            // The result is not asserted; the lines below fail if no new list arrived.
            StandIns.await(1000) { MainRepo.vpnServerInfoByCountryLiveData.value.let { it != null && it !== countriesBefore } }
            assertEquals(6, it.api.hits("/api/v1/nodes/country-list"))
            val countries = MainRepo.vpnServerInfoByCountryLiveData.value!!
            assertEquals(24, countries.size)
            assertEquals("us", countries[0].country)
        }
    }

    /** A dispatcher on one thread whose delay() waits no time. */
    @OptIn(InternalCoroutinesApi::class)
    private class NoWait : CoroutineDispatcher(), Delay {
        /**
         * One thread runs every dispatched block in order.
         */
        private val thread = Executors.newSingleThreadExecutor()
        override fun dispatch(context: CoroutineContext, block: Runnable) = thread.execute(block)
        /**
         * Resumes at once on that thread whatever timeMillis asks for, so each delay returns
         * without waiting.
         */
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) =
            thread.execute { continuation.resume(Unit) }
    }

    @Test
    @Config(application = Application::class)
    fun allHostsFailingKeepsStoredServersAndDohWithoutAnswerGivesNoAddresses() {
        StandIns().use {
            val app = RuntimeEnvironment.getApplication()
            SpSetting.INSTANCE.initialize(app)
            VpnlibCore.applyDohSetting()
            SpSetting.INSTANCE.txtDnsServerListHostname = DohServer.TXT_HOST
            // Room's in-memory database, so the stored servers last only as long as this test.
            MainRepo.initialize(app, Room.inMemoryDatabaseBuilder(app, VpnDatabase::class.java).build().vpnServerDao(), true)
            // The first load, with the API reachable, stores the four servers.
            runBlocking { MainRepo.loadServerListFromRemote(app) }
            // After this only a dead host remains, so the next load fails on every host.
            SpSetting.INSTANCE.setApiHostnames(setOf("127.0.0.1:1"))
            val noAnswer = runBlocking {
                // Runs the TXT lookup for a country that DoH has no record for on the IO pool,
                // while the failing load runs on this thread.
                val unknownCountry = async(Dispatchers.IO) { TrickyHostWorker.fetchCountryServerListByTxtHostname("zz") }
                MainRepo.loadServerListFromRemote(app)
                unknownCountry.await()
            }
            assertTrue(noAnswer.isEmpty())
            // Lets the loads' posts reach the LiveData before it is read.
            StandIns.await(1000) { false }
            assertTrue(MainRepo.vpnServerRepoLiveData.value!!.status is VpnRepoStatus.Success)
            // The failed load left the four stored servers and the Success status in place.
            assertEquals(4, MainRepo.vpnServerRepoLiveData.value!!.vpnServers.size)
        }
    }
}

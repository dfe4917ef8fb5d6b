/*
 * Drives the app's VPN connect flow under Robolectric. startWithVpnNotYetAllowed fixes what
 * VpnService.prepare returns, opens MainActivity through AppRun with a fresh WorkManager, and
 * opens the country sheet. countryRow lays out that sheet's list and returns one row. started
 * drains Robolectric's queue of started services to find the app's start intents, startServices
 * runs them, and stop sends the stop intents and waits for a new disconnect event. An await whose
 * condition is always false only lets its time pass. Two tests skip the UI and aim a VnsChannel or
 * the page checks at a loopback socket that never answers.
 */
package com.talrenia.vpnlib

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.sec.light.browser.core.CheckVpnServerWorker
import com.sec.light.browser.core.worker.CheckConnectFacebookWorker
import com.sec.light.browser.core.worker.CheckConnectGoogleWorker
import com.sec.light.browser.AppRun
import com.sec.light.browser.MainActivity
import com.sec.light.browser.R
import com.talrenia.vpnlib.base.SpSetting
import com.talrenia.vpnlib.bean.VpnState
import com.talrenia.vpnlib.repo.MainRepo
import com.talrenia.vpnlib.service.AlpsVpnService
import com.talrenia.vpnlib.service.VpnServiceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import app.vns.VnsChannel
import app.vpn.socket.SocketType
import com.talrenia.vpnlib.bean.VpnServer
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.ByteBuffer
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import standin.vpn.DohServer
import standin.vpn.StandInVpnServer

/**
 * From the app's start: the toolbar's VPN button, a country picked in the list, the VPN
 * permission asked through the system's confirm dialog, the services the app starts (Robolectric
 * starts none by itself: each started intent is handed to its service, as Android would), the
 * connected dialog and its stop. Robolectric has no tun device: where a test needs one,
 * ShadowTunBuilder gives the service a socket end and the test the other.
 */
@RunWith(RobolectricTestRunner::class)
// BrowserApp starts when the test first asks for it, after StandIns has written the app's settings.
@LazyApplication(LazyLoad.ON)
class VpnConnectTest {
    /**
     * Built on first use; JUnit makes a new instance of this class for each test, so each test
     * gets its own AppRun.
     */
    private val run by lazy { AppRun() }

    /** The user leaves the app (the VPN's LiveData outlive the activity, as they do in the process). */
    @After
    fun leave() {
        run.closeAll()
        // The prepare result set through setPrepareResult is static, so it is cleared here;
        // otherwise the next test would start with this test's permission state.
        ShadowVpnService.reset()
    }

    @Test
    @Config(shadows = [ShadowTunBuilder::class])
    fun pickACountryAsksPermissionConnectsShowsFiguresAndStopDisconnects() {
        // Both are closed by use when the block ends, StandIns first and the VPN server after it.
        StandInVpnServer().use { vpn ->
            StandIns(vpnPort = vpn.port(), beforeAppStart = true).use {
                val main = startWithVpnNotYetAllowed()
                val jp = countryRow(main, 3) // auto, us, de, jp: its server has a host name
                assertTrue(jp.findViewById<TextView>(R.id.country_name_desc).text.contains("1 Servers"))
                jp.performClick()
                val ask = StandIns.awaitValue { confirmAsked(main) }
                // Once the user accepts, prepare returns null, so the result is cleared before
                // RESULT_OK arrives and any later prepare call sees the VPN as allowed.
                ShadowVpnService.setPrepareResult(null)
                // The result goes back to the activity under the request code of the confirm
                // intent it started.
                shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, null)

                // This must follow the permission: started waits until the app has sent the start
                // intents these services are built with.
                val services = startServices()
                assertTrue(StandIns.await(30_000) { VpnlibCore.isVpnConnected() })
                // The event content is false when the connect reported no failure; awaitValue
                // first waits until the event has a value at all.
                assertFalse(StandIns.awaitValue { main.vpnViewModel.connectFailedEvent.value }.peekContent())
                assertEquals(1, vpn.webSockets.get()) // over the websocket channel alone
                // One registration matches the one websocket channel counted above.
                assertEquals(1, vpn.registrations.get())
                assertEquals("jp", VpnlibCore.getVpnServerCountry())
                // the checks after connect: the server check, then both page checks against the stand-in
                val work = WorkManager.getInstance(main)
                // WorkManager tags each request with its worker's class name, so singleOrNull
                // fails the wait if a check was enqueued twice or not at all.
                for (check in listOf(CheckVpnServerWorker::class.java, CheckConnectFacebookWorker::class.java, CheckConnectGoogleWorker::class.java)) {
                    assertTrue(check.simpleName, StandIns.await { work.getWorkInfosByTag(check.name).get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED })
                }
                assertTrue(it.api.hits("/api/cpi/ip-lookup") >= 3) // the app's own lookup and the two checks

                main.findViewById<View>(R.id.vpn_button).performClick()
                StandIns.await(1500) { false } // a second of statistics
                // The disconnect sheet opens when the VPN button is clicked while connected; the
                // cast throws if it is not shown.
                val sheet = (main.supportFragmentManager.findFragmentByTag("VPNDisConnectDialog") as DialogFragment).requireView()
                val title = sheet.findViewById<TextView>(R.id.tv_vpn_connected_fragment_server_title).text.toString()
                // The time after the comma must read 00:01 to 00:09: counting has started after
                // the wait above but stayed under ten seconds.
                assertTrue(title, title.matches(Regex("Japan:C:JP Tokyo, 00:0[1-9]")))
                val down = sheet.findViewById<TextView>(R.id.tv_vpn_connected_fragment_server_download_status)
                val up = sheet.findViewById<TextView>(R.id.tv_vpn_connected_fragment_server_upload_status)
                // Before any traffic the rate and the total both read zero.
                assertEquals("0 B/s, 0 B", down.text.toString())

                // a ping from the device: out through the tunnel, its reply back into the tun
                val tun = ShadowTunBuilder.host!!
                tun.write(echoRequest())
                tun.configureBlocking(false)
                val reply = ByteBuffer.allocate(2048)
                // Non-blocking reads add to reply on each poll until a whole 84-byte packet is in;
                // 84 is a 20-byte IPv4 header, an 8-byte ICMP header and 56 bytes of data.
                assertTrue(StandIns.await(5000) { tun.read(reply); reply.position() >= 84 })
                assertEquals(84, reply.position())
                // Byte 20 is the ICMP type, the first byte after the 20-byte IPv4 header; the
                // request carried 8.
                assertEquals(0, reply.get(20).toInt()) // echo reply
                assertEquals("10.254.254.1", (16..19).joinToString(".") { (reply.get(it).toInt() and 0xff).toString() })
                // the live figures count both ways for a second, the totals stay
                var sentShown = false
                var receivedShown = false
                assertTrue(StandIns.await(5000) {
                    // The flags latch, because each per-second figure reads 84 B/s only briefly;
                    // checking both in one poll could miss one of them.
                    sentShown = sentShown || up.text.toString() == "84 B/s, 84 B"
                    receivedShown = receivedShown || down.text.toString() == "84 B/s, 84 B"
                    sentShown && receivedShown
                })
                // After that second the rates fall back to 0 B/s while the totals keep the 84
                // bytes.
                assertTrue(StandIns.await(3000) { down.text.toString() == "0 B/s, 84 B" && up.text.toString() == "0 B/s, 84 B" })

                sheet.findViewById<View>(R.id.tv_howto_stop_connect).performClick()
                stop(services)
                // !! fails the test if the statistic LiveData holds no value.
                assertEquals(VpnState.Stopped, VpnlibCore.getVpnStatisticLiveData().value!!.vpnState)
                assertFalse(VpnlibCore.isVpnConnected())
            }
        }
    }

    @Test
    fun refusedPermissionShowsTheToastAndStartsNothing() {
        StandIns(beforeAppStart = true).use {
            val main = startWithVpnNotYetAllowed()
            countryRow(main, 0).performClick() // auto
            val ask = StandIns.awaitValue { confirmAsked(main) }
            shadowOf(main).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
            StandIns.await(1000) { false }
            // This toast comes from the activity as soon as the dialog is refused.
            assertTrue(ShadowToast.showedToast(main.getString(R.string.activity_main_have_no_vpn_permission)))
            // the view model waits 5 s for the permission, then gives up
            assertTrue(StandIns.await(7000) { ShadowToast.showedToast("no vpn permission") })
            // peek leaves the queue as it is; null means the app sent no service start intent at
            // all.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService())
        }
    }

    @Test
    fun permissionAlreadyGivenStartsTheServiceWithoutAsking() {
        StandIns(beforeAppStart = true).use {
            // With allowed, prepare returns null, so the app starts the manager straight away.
            val main = startWithVpnNotYetAllowed(allowed = true)
            countryRow(main, 1).performClick() // us
            assertEquals("us", started(VpnServiceManager::class.java, VpnlibCore.ACTION_START).getStringExtra(VpnlibCore.EXTRA_COUNTRY))
            // No confirm dialog was started for result.
            assertNull(confirmAsked(main))
        }
    }

    @Test
    fun autoConnectRegistersEveryChannelItOpensTheTlsOnesToo() {
        StandInVpnServer().use { vpn ->
            StandIns(vpnPort = vpn.port(), beforeAppStart = true).use {
                val main = startWithVpnNotYetAllowed(allowed = true)
                countryRow(main, 0).performClick() // auto
                val services = startServices()
                assertTrue(StandIns.await(30_000) { VpnlibCore.isVpnConnected() })
                // two servers with host names open two websocket channels at once (over TLS), beside
                // the UDP channels and the TLS ones made now and then: each stream registers
                assertEquals(2, vpn.webSockets.get())
                // Every stream the server counted also registered, whether it came over TLS or
                // not.
                assertEquals(vpn.streams.get(), vpn.streamRegistrations.get())
                assertTrue(vpn.registrations.get() >= 4)
                // The app is told to disconnect before the services get their stop intents.
                VpnlibCore.disconnectVpn(main)
                stop(services)
            }
        }
    }

    @Test
    fun withoutServersFromTheApiACountryConnectsThroughTheTxtList() {
        StandInVpnServer().use { vpn ->
            StandIns(vpnPort = vpn.port(), beforeAppStart = true).use {
                // The API then lists no servers, so the app has to fall back on the TXT list.
                it.api.noServers = true
                val main = startWithVpnNotYetAllowed(allowed = true)
                // The TXT host must be known before the country is picked.
                assertTrue(StandIns.await { SpSetting.INSTANCE.txtDnsServerListHostname == DohServer.TXT_HOST })
                countryRow(main, 2).performClick() // de
                val services = startServices()
                assertTrue(StandIns.await(40_000) { VpnlibCore.isVpnConnected() })
                assertEquals("de", VpnlibCore.getVpnServerCountry())
                assertTrue(it.api.hits("/api/v2/vns/recmd-nodes") >= 1)
                main.findViewById<View>(R.id.vpn_button).performClick()
                // The nullable cast makes this wait for the sheet to appear; the plain cast used
                // in the first test would throw instead.
                val sheet = StandIns.awaitValue { (main.supportFragmentManager.findFragmentByTag("VPNDisConnectDialog") as DialogFragment?)?.view }
                val title = sheet.findViewById<TextView>(R.id.tv_vpn_connected_fragment_server_title)
                // The dot takes any one character and \d\d any seconds; it is awaited because the
                // title can change after the sheet shows.
                assertTrue(title.text.toString(), StandIns.await { title.text.matches(Regex("Germany:.:DE Frankfurt, 00:\\d\\d")) })
                VpnlibCore.disconnectVpn(main)
                stop(services)
            }
        }
    }

    @Test
    fun aTlsServerThatNeverHandshakesClosesTheChannelWithinItsTimeout() {
        // Port 0 takes any free port, with a backlog of 50, on loopback only. accept is never
        // called, so connects complete into the backlog but no byte is ever sent back.
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { silent ->
            val server = VpnServer("de", "silent", "", "127.0.0.1", silent.localPort, "", 0, 0, 0, 0, "00", "00", "", "")
            val channel = VnsChannel(0, server, SocketType.TLS)
            // Its own thread lets join put a limit on how long connectAndRegister runs.
            val connecting = thread { runBlocking { channel.connectAndRegister(1000, false) } }
            connecting.join(5000)
            // A thread still alive after five seconds means the 1000 ms limit passed to
            // connectAndRegister did not end the handshake.
            assertFalse(connecting.isAlive)
            assertEquals(9999f, channel.avgLatency)
        }
    }

    @Test
    fun pagesThatNeverAnswerFailTheConnectionChecksInTime() {
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { silent ->
            StandIns(beforeAppStart = true).use {
                val main = startWithVpnNotYetAllowed(allowed = true)
                val prefs = main.getSharedPreferences("vpnlib", Context.MODE_PRIVATE).edit()
                for (name in listOf("facebook", "google")) prefs.putString("probe_url_$name", "http://127.0.0.1:${silent.localPort}/")
                // commit writes synchronously, so both probe URLs are stored before the workers
                // are enqueued.
                prefs.commit()
                val work = WorkManager.getInstance(main)
                val checks = listOf(CheckConnectFacebookWorker::class.java, CheckConnectGoogleWorker::class.java).map { OneTimeWorkRequest.from(it) }
                work.enqueue(checks)
                for (check in checks) {
                    // Each check must reach FAILED within 15 seconds against a page that accepts
                    // the connection and never answers.
                    assertTrue(StandIns.await(15_000) { work.getWorkInfoById(check.id).get()?.state == WorkInfo.State.FAILED })
                }
            }
        }
    }

    /** An ICMP echo request as ping sends it (84 bytes) from the tun's address to a server's vip. */
    private fun echoRequest(): ByteBuffer {
        val p = ByteBuffer.allocate(84)
        p.put(0x45).put(0).putShort(84).putShort(1).putShort(0).put(64).put(1).putShort(0)
            .put(byteArrayOf(10, -2, -2, 1)).put(byteArrayOf(10, 8, 2, 1))
            .put(8).put(0).putShort(0).putShort(7).putShort(1)
        // Rewinding to 0 leaves the limit at 84, so write sends all 84 bytes. The cast keeps the
        // type ByteBuffer where position(int) is declared to return Buffer.
        return p.position(0) as ByteBuffer
    }

    /** Hands the start intents the app sent to the manager and the VPN service. */
    private fun startServices(): Pair<ServiceController<VpnServiceManager>, ServiceController<AlpsVpnService>> = Pair(
        Robolectric.buildService(VpnServiceManager::class.java, started(VpnServiceManager::class.java, VpnlibCore.ACTION_START))
            .create().startCommand(0, 1),
        Robolectric.buildService(AlpsVpnService::class.java, started(AlpsVpnService::class.java, VpnlibCore.ACTION_START))
            .create().startCommand(0, 1))

    /** Hands on the stop intents and waits for the disconnect. */
    private fun stop(services: Pair<ServiceController<VpnServiceManager>, ServiceController<AlpsVpnService>>) {
        // The wait compares by reference, so any new event object counts, even one equal to the
        // old one.
        val before = VpnlibCore.vpnDisconnectedEvent.value
        services.first.withIntent(started(VpnServiceManager::class.java, VpnlibCore.ACTION_STOP)).startCommand(0, 2)
        services.second.withIntent(started(AlpsVpnService::class.java, VpnlibCore.ACTION_STOP)).startCommand(0, 2)
        assertTrue(StandIns.await(10_000) { VpnlibCore.vpnDisconnectedEvent.value !== before })
    }

    /**
     * The prepare result intent and confirmAsked both use this component.
     */
    private val confirm = ComponentName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog")

    /**
     * The sequence drains the activities started for result until none is left, so those before
     * the confirm intent are used up; it gives null when no confirm intent was started.
     */
    private fun confirmAsked(main: MainActivity) =
        generateSequence { shadowOf(main).nextStartedActivityForResult }.firstOrNull { it.intent.component == confirm }

    /** The app's first start, on a device where the system still has to confirm the app's VPN (unless [allowed]); the country list open. */
    private fun startWithVpnNotYetAllowed(allowed: Boolean = false): MainActivity {
        // A null prepare result means the VPN is already allowed; otherwise prepare returns an
        // intent for the confirm dialog.
        ShadowVpnService.setPrepareResult(if (allowed) null else Intent().setComponent(confirm))
        val main = run.toMain()
        // Robolectric runs no androidx.startup provider: WorkManager starts as the manifest's provider (WorkManagerInitializer)
        // starts it on a device, for this start of the app (WorkManager.initialize would keep a JVM's first one)
        val config = Configuration.Builder().build()
        // setDelegate replaces the WorkManager singleton, so the app and the tests share one
        // instance, new for every start of the app.
        WorkManagerImpl.setDelegate(WorkManagerImpl(main.application, config, WorkManagerTaskExecutor(config.taskExecutor)))
        // The package manager now knows the confirm activity, so the intent from prepare resolves
        // on this device.
        shadowOf(main.packageManager).addActivityIfNotPresent(confirm)
        // Three countries plus the auto row make the four rows picked by index 0 to 3.
        assertTrue(StandIns.await { MainRepo.vpnServerInfoByCountryLiveData.value?.size == 3 })
        // The click opens the country sheet that countryRow looks up; the wait gives it time to
        // show.
        main.findViewById<View>(R.id.vpn_button).performClick()
        StandIns.await(500) { false }
        return main
    }

    private fun countryRow(main: MainActivity, position: Int): View {
        val sheet = (main.supportFragmentManager.findFragmentByTag("VPNGuideConnectedDialog") as DialogFragment).requireView()
        val list = sheet.findViewById<RecyclerView>(R.id.countryList)
        // RecyclerView binds view holders only in a layout pass; measure(0, 0) passes UNSPECIFIED
        // specs and layout gives 2000 pixels of height. A row that does not fit gets no holder,
        // and !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The next intent that started [cls] with [action] (the manager's watchdog may start the VPN service again meanwhile). */
    private fun started(cls: Class<*>, action: String): Intent {
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        return StandIns.awaitValue {
            var found: Intent? = null
            // Each intent taken from the queue is used up, including those that do not match. An
            // empty queue gives null, and awaitValue polls again.
            while (found == null) {
                val intent = shadowApp.nextStartedService ?: break
                if (intent.component?.className == cls.name && intent.action == action) found = intent
            }
            found
        }
    }
}

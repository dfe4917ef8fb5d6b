package com.talrenia.vpnlib

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.sec.light.browser.core.CheckVpnServerWorker
import com.sec.light.browser.core.worker.CheckConnectFacebookWorker
import com.sec.light.browser.core.worker.CheckConnectGoogleWorker
import com.sec.light.browser.AppRun
import com.sec.light.browser.MainActivity
import com.sec.light.browser.R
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import standin.vpn.StandInVpnServer

/**
 * Issue 6 from the app's start: the toolbar's VPN button, a country picked in the list, the VPN
 * permission asked through the system's confirm dialog, the services the app starts (Robolectric
 * starts none by itself: each started intent is handed to its service, as Android would), the
 * connected dialog and its stop. There is no tun device here: establish() gives none, and the job
 * is followed to the connected state, the statistics and the stop.
 */
@RunWith(RobolectricTestRunner::class)
// BrowserApp starts when the test first asks for it, after StandIns has written the app's settings.
@LazyApplication(LazyLoad.ON)
class VpnConnectTest {
    private val run by lazy { AppRun() }

    /** The user leaves the app (the VPN's LiveData outlive the activity, as they do in the process). */
    @After
    fun leave() {
        run.closeAll()
        ShadowVpnService.reset()
    }

    @Test
    fun pickACountryAsksPermissionConnectsShowsFiguresAndStopDisconnects() {
        StandInVpnServer().use { vpn ->
            StandIns(vpnPort = vpn.port(), beforeAppStart = true).use {
                val main = startWithVpnNotYetAllowed()
                // Robolectric runs no androidx.startup provider: WorkManager starts as the manifest's provider (WorkManagerInitializer) starts it
                // on a device (once a JVM: WorkManager keeps its first instance, so only this test uses it)
                WorkManager.initialize(main.application, Configuration.Builder().build())
                val de = countryRow(main, 2) // auto, us, de, jp
                assertTrue(de.findViewById<TextView>(R.id.country_name_desc).text.contains("1 Servers"))
                de.performClick()
                val ask = StandIns.awaitValue { confirmAsked(main) }
                ShadowVpnService.setPrepareResult(null)
                shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, null)

                val manager = Robolectric.buildService(VpnServiceManager::class.java, started(VpnServiceManager::class.java, VpnlibCore.ACTION_START))
                    .create().startCommand(0, 1)
                val service = Robolectric.buildService(AlpsVpnService::class.java, started(AlpsVpnService::class.java, VpnlibCore.ACTION_START))
                    .create().startCommand(0, 1)
                assertTrue(StandIns.await(30_000) { VpnlibCore.isVpnConnected() })
                assertTrue(vpn.registrations.get() >= 1) // a UDP channel, and a TLS one now and then
                assertEquals("de", VpnlibCore.getVpnServerCountry())
                // the checks after connect: the server check, then both page checks against the stand-in
                val work = WorkManager.getInstance(main)
                for (check in listOf(CheckVpnServerWorker::class.java, CheckConnectFacebookWorker::class.java, CheckConnectGoogleWorker::class.java)) {
                    assertTrue(check.simpleName, StandIns.await { work.getWorkInfosByTag(check.name).get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED })
                }
                assertTrue(it.api.hits("/api/cpi/ip-lookup") >= 3) // the app's own lookup and the two checks

                main.findViewById<View>(R.id.vpn_button).performClick()
                StandIns.await(1500) { false } // a second of statistics
                val sheet = (main.supportFragmentManager.findFragmentByTag("VPNDisConnectDialog") as DialogFragment).requireView()
                val title = sheet.findViewById<TextView>(R.id.tv_vpn_connected_fragment_server_title).text.toString()
                assertTrue(title, title.matches(Regex("Germany:[A-Z]+:DE Frankfurt, 00:0[1-9]")))
                val down = sheet.findViewById<TextView>(R.id.tv_vpn_connected_fragment_server_download_status).text.toString()
                assertTrue(down, down.matches(Regex(".+/s, .+")))

                sheet.findViewById<View>(R.id.tv_howto_stop_connect).performClick()
                manager.withIntent(started(VpnServiceManager::class.java, VpnlibCore.ACTION_STOP)).startCommand(0, 2)
                service.withIntent(started(AlpsVpnService::class.java, VpnlibCore.ACTION_STOP)).startCommand(0, 2)
                assertTrue(StandIns.await(10_000) { VpnlibCore.vpnDisconnectedEvent.value != null })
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
            assertTrue(ShadowToast.showedToast(main.getString(R.string.activity_main_have_no_vpn_permission)))
            // the view model waits 5 s for the permission, then gives up
            assertTrue(StandIns.await(7000) { ShadowToast.showedToast("no vpn permission") })
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService())
        }
    }

    @Test
    fun permissionAlreadyGivenStartsTheServiceWithoutAsking() {
        StandIns(beforeAppStart = true).use {
            val main = startWithVpnNotYetAllowed(allowed = true)
            countryRow(main, 1).performClick() // us
            assertEquals("us", started(VpnServiceManager::class.java, VpnlibCore.ACTION_START).getStringExtra(VpnlibCore.EXTRA_COUNTRY))
            assertNull(confirmAsked(main))
        }
    }

    private val confirm = ComponentName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog")

    private fun confirmAsked(main: MainActivity) =
        generateSequence { shadowOf(main).nextStartedActivityForResult }.firstOrNull { it.intent.component == confirm }

    /** The app's first start, on a device where the system still has to confirm the app's VPN (unless [allowed]); the country list open. */
    private fun startWithVpnNotYetAllowed(allowed: Boolean = false): MainActivity {
        ShadowVpnService.setPrepareResult(if (allowed) null else Intent().setComponent(confirm))
        val main = run.toMain()
        shadowOf(main.packageManager).addActivityIfNotPresent(confirm)
        assertTrue(StandIns.await { MainRepo.vpnServerInfoByCountryLiveData.value?.size == 3 })
        main.findViewById<View>(R.id.vpn_button).performClick()
        StandIns.await(500) { false }
        return main
    }

    private fun countryRow(main: MainActivity, position: Int): View {
        val sheet = (main.supportFragmentManager.findFragmentByTag("VPNGuideConnectedDialog") as DialogFragment).requireView()
        val list = sheet.findViewById<RecyclerView>(R.id.countryList)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The next intent that started [cls] with [action] (the manager's watchdog may start the VPN service again meanwhile). */
    private fun started(cls: Class<*>, action: String): Intent {
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        return StandIns.awaitValue {
            var found: Intent? = null
            while (found == null) {
                val intent = shadowApp.nextStartedService ?: break
                if (intent.component?.className == cls.name && intent.action == action) found = intent
            }
            found
        }
    }
}

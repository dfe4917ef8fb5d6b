package com.talrenia.vpnlib

import android.content.Intent
import com.talrenia.vpnlib.bean.VpnRepoStatus
import com.talrenia.vpnlib.bean.VpnState
import com.talrenia.vpnlib.repo.MainRepo
import com.talrenia.vpnlib.service.AlpsVpnService
import com.talrenia.vpnlib.service.VpnServiceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.vpn.StandInVpnServer

/**
 * Issue 6 from VpnlibCore.connectAutoVpn / disconnectVpn (what MainVPNViewModel calls once
 * permission is granted; MainActivity has not landed yet). Robolectric starts no services by
 * itself, so the test hands each started service's intent to the service, as Android would.
 * There is no tun device here: establish() gives none, and the job is followed to the connected
 * state, the statistics and the stop.
 */
@RunWith(RobolectricTestRunner::class)
// The plain Application: BrowserApp.onCreate would start VpnlibCore itself, ahead of the test's own set-up.
@org.robolectric.annotation.Config(application = android.app.Application::class)
class VpnConnectTest {

    @Test
    fun connectToACountryThenStop() {
        StandInVpnServer().use { vpn ->
            StandIns(vpnPort = vpn.port()).use {
                val app = RuntimeEnvironment.getApplication()
                VpnlibCore.initialize(app, false)
                assertTrue(StandIns.await { MainRepo.vpnServerRepoLiveData.value?.status is VpnRepoStatus.Success })

                VpnlibCore.connectAutoVpn(app, "de")
                val manager = Robolectric.buildService(VpnServiceManager::class.java, started(VpnServiceManager::class.java, VpnlibCore.ACTION_START))
                    .create().startCommand(0, 1)
                val service = Robolectric.buildService(AlpsVpnService::class.java, started(AlpsVpnService::class.java, VpnlibCore.ACTION_START))
                    .create().startCommand(0, 1)
                assertTrue(StandIns.await(30_000) { VpnlibCore.isVpnConnected() })
                assertEquals(1, vpn.registrations.get())
                assertEquals("de", VpnlibCore.getVpnServerCountry())
                assertTrue(VpnlibCore.vpnConnectedEvent.value!!.getContentIfNotHandled()!!)

                VpnlibCore.disconnectVpn(app)
                manager.withIntent(started(VpnServiceManager::class.java, VpnlibCore.ACTION_STOP)).startCommand(0, 2)
                service.withIntent(started(AlpsVpnService::class.java, VpnlibCore.ACTION_STOP)).startCommand(0, 2)
                assertTrue(StandIns.await(10_000) { VpnlibCore.vpnDisconnectedEvent.value != null })
                assertEquals(VpnState.Stopped, VpnlibCore.getVpnStatisticLiveData().value!!.vpnState)
                assertFalse(VpnlibCore.isVpnConnected())
            }
        }
    }

    /** The next intent that started [cls] with [action] (the manager's watchdog may start the VPN service again meanwhile). */
    private fun started(cls: Class<*>, action: String): Intent {
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = shadowApp.nextStartedService ?: throw AssertionError("no $action for ${cls.simpleName}")
            if (intent.component?.className == cls.name && intent.action == action) return intent
        }
    }
}

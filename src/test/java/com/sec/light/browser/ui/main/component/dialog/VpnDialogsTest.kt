package com.sec.light.browser.ui.main.component.dialog

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.RemoteConfigHolder
import app.vpn.model.MainVPNViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sec.light.browser.R
import com.talrenia.vpnlib.VpnlibCore
import com.talrenia.vpnlib.base.SpSetting
import com.talrenia.vpnlib.bean.VpnAvailableCountry
import com.talrenia.vpnlib.bean.VpnServer
import com.talrenia.vpnlib.bean.VpnState
import com.talrenia.vpnlib.bean.VpnStatistics
import com.talrenia.vpnlib.repo.MainRepo
import app.vpn.socket.SocketType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The two VPN dialogs in a plain activity (the toolbar button that opens them is BrowserActivity's). */
@RunWith(RobolectricTestRunner::class)
class VpnDialogsTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        SpSetting.INSTANCE.initialize(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun countryListShowsAutoThenCountriesAndAPickAsksForPermission() {
        MainRepo.vpnServerInfoByCountryLiveData.value = arrayListOf(VpnAvailableCountry("de", 1), VpnAvailableCountry("jp", 2))
        val dialog = VPNGuideConnectedDialog()
        dialog.show(activity.supportFragmentManager, "countries")
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.countryList)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(3, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.country_name_desc).text.contains("1 Servers"))
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val vm = ViewModelProvider(activity)[MainVPNViewModel::class.java]
        val end = System.currentTimeMillis() + 5000
        while (vm.vpnPermissionEvent.value != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(vm.vpnPermissionEvent.value!!)
        assertEquals("de", SpSetting.sharedPreferences.getString("selected_vpn_country", ""))
    }

    @Test
    fun connectedDialogShowsFiguresAndStopDisconnects() {
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        RemoteConfigHolder.remoteConfig = FirebaseRemoteConfig.getInstance()
        val stat = VpnStatistics()
        stat.vpnServer = VpnServer("de", "DE Frankfurt", "", "127.0.0.1", 1, "10.8.1.1", 0, 0, 0, 0, "", "", "", "")
        stat.socketType = SocketType.UDP
        stat.connectedTimestamp = System.currentTimeMillis() - 65_000
        stat.recvBytes1S = 2500
        stat.totalRecvBytes = 1_200_000
        stat.vpnState = VpnState.Connected
        VpnlibCore.onStatistics(stat)
        val dialog = VPNDisConnectDialog()
        dialog.show(activity.supportFragmentManager, "connected")
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        val title = view.findViewById<TextView>(R.id.tv_vpn_connected_fragment_server_title).text.toString()
        assertTrue(title, title.startsWith("Germany:U:DE Frankfurt, 01:0"))
        assertEquals("2.5 kB/s, 1.2 MB", view.findViewById<TextView>(R.id.tv_vpn_connected_fragment_server_download_status).text.toString())

        view.findViewById<TextView>(R.id.tv_howto_stop_connect).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(VpnlibCore.ACTION_STOP, started.action)
    }
}

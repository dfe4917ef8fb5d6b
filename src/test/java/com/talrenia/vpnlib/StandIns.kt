package com.talrenia.vpnlib

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import standin.vpn.BackendApiServer
import standin.vpn.DohServer
import standin.vpn.ServerData
import standin.vpn.StandInTls

/** Test helper: starts the stand-in servers on 127.0.0.1 and points the app's settings at them. */
class StandIns(
    vpnPort: Int = 9,
    dohApiHosts: List<String>? = null,
    dataFile: java.nio.file.Path = ServerData.DEFAULT
) : AutoCloseable {
    val data: ServerData = ServerData.load(dataFile, vpnPort)
    val api: BackendApiServer
    val doh: DohServer

    init {
        StandInTls.trustInThisJvm()
        api = BackendApiServer(data)
        doh = DohServer(data, (dohApiHosts ?: listOf("API")).map { if (it == "API") api.host() else it })
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("vpnlib", Context.MODE_PRIVATE).edit()
            .putStringSet("api_host_names", setOf(api.host()))
            .putString(VpnlibCore.PREF_DOH_BASE_URLS, doh.baseUrl())
            .commit()
        app.getSharedPreferences("alpsvpn", Context.MODE_PRIVATE).edit()
            .putString("api_host_name", api.host()).commit()
        app.getSharedPreferences("vpnlib", Context.MODE_PRIVATE).edit()
            .putString("probe_url_google", "https://${api.host()}/api/cpi/ip-lookup")
            .putString("probe_url_facebook", "https://${api.host()}/api/cpi/ip-lookup")
            .commit()
    }

    override fun close() {
        api.close()
        doh.close()
    }

    companion object {
        /** Runs the main looper until [done] holds or [ms] pass. */
        fun await(ms: Long = 20_000, done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + ms
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return true
                Thread.sleep(10)
            }
            return done()
        }
    }
}

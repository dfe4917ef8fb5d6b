/*
 * Starts a local API server and a DoH server over server data loaded from a file, then points the
 * app's "vpnlib" and "alpsvpn" preferences at them. When the app is already running, the values go
 * through SharedPreferences. With beforeAppStart they are written as preference XML files instead,
 * so the app reads them when it starts. close stops both servers, and the companion polls the main
 * looper for a condition or a value.
 */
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
class StandIns @JvmOverloads constructor(
    vpnPort: Int = 9,
    dohApiHosts: List<String>? = null,
    dataFile: java.nio.file.Path = ServerData.DEFAULT,
    /** With @LazyApplication(ON): the settings are written to the app's preference files before BrowserApp starts. */
    beforeAppStart: Boolean = false
) : AutoCloseable {
    val data: ServerData = ServerData.load(dataFile, vpnPort)
    val api: BackendApiServer
    val doh: DohServer

    init {
        StandInTls.trustInThisJvm()
        api = BackendApiServer(data)
        doh = DohServer(data, (dohApiHosts ?: listOf("API")).map { if (it == "API") api.host() else it })
        // Both probe URLs aim at the API server's ip-lookup path.
        val vpnlib = mapOf("api_host_names" to setOf(api.host()), VpnlibCore.PREF_DOH_BASE_URLS to doh.baseUrl(),
            "probe_url_google" to "https://${api.host()}/api/cpi/ip-lookup",
            "probe_url_facebook" to "https://${api.host()}/api/cpi/ip-lookup")
        // With a lazily loaded app, getApplication() in settings() would start the app before its
        // settings exist, so files are written instead.
        if (beforeAppStart) {
            writePrefs("vpnlib", vpnlib)
            writePrefs("alpsvpn", mapOf("api_host_name" to api.host()))
        } else {
            settings(vpnlib)
        }
    }

    private fun settings(vpnlib: Map<String, Any>) {
        val app = RuntimeEnvironment.getApplication()
        val edit = app.getSharedPreferences("vpnlib", Context.MODE_PRIVATE).edit()
        // Sets are stored as string sets; every other value is stored as its toString().
        for ((k, v) in vpnlib) {
            @Suppress("UNCHECKED_CAST")
            if (v is Set<*>) edit.putStringSet(k, v as Set<String>) else edit.putString(k, v.toString())
        }
        // commit writes before returning, so the app reads the new values right away.
        edit.commit()
        app.getSharedPreferences("alpsvpn", Context.MODE_PRIVATE).edit()
            .putString("api_host_name", api.host()).commit()
    }

    /** The preference file as Android keeps it, in the data directory Robolectric gives the app when it starts. */
    private fun writePrefs(name: String, values: Map<String, Any>) {
        val dir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.sec.light.browser-dataDir").resolve("shared_prefs")
        java.nio.file.Files.createDirectories(dir)
        // Escapes what could break element text or a double-quoted attribute. & goes first so the
        // other replacements are not escaped twice.
        fun esc(v: String) = v.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")
        val xml = StringBuilder("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n")
        for ((k, v) in values) {
            // A set becomes one set element with a string child per member, e.g. <set
            // name="api_host_names"><string>host</string></set>; any other value becomes one
            // string element.
            if (v is Set<*>) xml.append("<set name=\"${esc(k)}\">").append(v.joinToString("") { "<string>${esc(it.toString())}</string>" }).append("</set>\n")
            else xml.append("<string name=\"${esc(k)}\">${esc(v.toString())}</string>\n")
        }
        // Replaces any existing file of that name.
        java.nio.file.Files.writeString(dir.resolve("$name.xml"), xml.append("</map>\n").toString())
    }

    override fun close() {
        api.close()
        doh.close()
    }

    companion object {
        /** Runs the main looper until [done] holds or [ms] pass. */
        fun await(ms: Long = 20_000, done: () -> Boolean): Boolean {
            // Uses wall-clock time and checks once more after the deadline. On timeout it returns
            // false instead of throwing.
            val end = System.currentTimeMillis() + ms
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return true
                Thread.sleep(10)
            }
            return done()
        }

        /** Runs the main looper until [value] gives one, or fails after [ms]. */
        fun <T> awaitValue(ms: Long = 10_000, value: () -> T?): T {
            var found: T? = null
            // Keeps the last non-null value from the polled call.
            if (!await(ms) { found = value(); found != null }) throw AssertionError("nothing came within $ms ms")
            return found!!
        }
    }
}

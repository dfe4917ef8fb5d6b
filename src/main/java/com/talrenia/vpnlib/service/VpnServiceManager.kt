/*
 * Runs as a long-lived started service that forwards start and stop requests to AlpsVpnService and
 * keeps a watchdog timer running for its whole life. onStartCommand records the requested mode and
 * country in public fields before sending the matching intent. The WatchDogTask built in onCreate
 * receives this service and ticks every WATCHDOG_MS. onDestroy cancels the timer, so the ticks
 * stop with the service.
 */
package com.talrenia.vpnlib.service

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.vpn.disconnect.WatchDogTask
import com.talrenia.vpnlib.VpnlibCore
import java.util.Timer

/**
 * Service (own process ":vpn_service_manager") that starts and stops AlpsVpnService for the app;
 * in start mode its watchdog restarts the VPN service when that is gone.
 */
class VpnServiceManager : Service() {
    /** 0 idle, 1 stop mode, 2 start mode (WatchDogTask restarts the VPN in start mode). */
    @JvmField
    var mode = 0
    /** The country (or "all") the VPN was started for. */
    @JvmField
    var startConfig: String? = null
    /**
     * A daemon timer thread, so it never keeps the process from exiting on its own.
     */
    private val timer = Timer("VpnServiceManager watchdog", true)

    override fun onCreate() {
        super.onCreate()
        VpnlibCore.initialize(this, true)
        timer.schedule(WatchDogTask(this, this), WATCHDOG_MS, WATCHDOG_MS)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            VpnlibCore.ACTION_START -> {
                mode = 2
                // A missing extra leaves startConfig null, which startVpn turns into "all".
                startConfig = intent.getStringExtra(VpnlibCore.EXTRA_COUNTRY)
                startVpn(this, startConfig)
            }
            VpnlibCore.ACTION_STOP -> {
                mode = 1
                startService(Intent(this, AlpsVpnService::class.java).setAction(VpnlibCore.ACTION_STOP))
            }
        }
        // After a kill the system may restart the service with a null intent, which matches
        // neither branch and so starts or stops nothing.
        return START_STICKY
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    @Suppress("DEPRECATION")
    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
    }

    fun startVpn(context: Context, config: String?) {
        context.startService(
            Intent(context, AlpsVpnService::class.java)
                .setAction(VpnlibCore.ACTION_START)
                .putExtra(VpnlibCore.EXTRA_COUNTRY, config ?: "all")
        )
    }

    companion object {
        const val WATCHDOG_MS = 10_000L
    }
}

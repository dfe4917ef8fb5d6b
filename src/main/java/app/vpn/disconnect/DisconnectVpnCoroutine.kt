package app.vpn.disconnect

import com.talrenia.vpnlib.bean.VpnState
import com.talrenia.vpnlib.service.AlpsVpnService

// Waits for the connection to shut down, then reports the stopped state and ends the service.
suspend fun AlpsVpnService.disconnectVpnCoroutine() {
    shutdownTunnel()
    statistics.setVpnState(VpnState.Stopped)
    // Sent after Stopped is set, so listeners get the final state.
    broadcastStatistics()
    stopSelf()
}

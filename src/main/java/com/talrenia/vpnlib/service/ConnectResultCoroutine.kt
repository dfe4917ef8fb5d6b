package com.talrenia.vpnlib.service

import com.talrenia.vpnlib.bean.VpnState

// 60秒内就结束且状态不为3时视为出错,否则视为正常停止
internal class ConnectResultCoroutine(private val service: AlpsVpnService, private val list: List<*>?) {
    suspend operator fun invoke() {
        try {
            val start = System.currentTimeMillis()
            service.startConnectVpn(list, true)
            // Counts as an error only if the connection ends within 60000 ms without reaching
            // the Connected state.
            if (service.state != VpnState.Connected.ordinal && System.currentTimeMillis() - start <= 60000) {
                service.statistics.vpnState = VpnState.Error
            } else {
                service.statistics.vpnState = VpnState.Stopped
            }
            // The final state is broadcast before the service stops itself. Any throwable here is
            // swallowed silently.
            service.broadcastStatistics()
            service.stopSelf()
        } catch (e: Throwable) {
        }
    }
}

/*
 * Sends and receives VPN datagrams over a non-blocking DatagramChannel. connectVns must run first:
 * it binds, registers the channel with the selector, connects to the server and starts a
 * UdpPacketsLoop that reads through the shared channel and selector. close shuts both, which ends
 * that loop.
 */
package app.vpn.socket.impl

import android.net.VpnService
import app.logging.LogFacade
import app.vpn.socket.SocketType
import app.vpn.socket.VnsSocket
import com.talrenia.vpnlib.bean.VpnServer
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import java.nio.channels.SelectionKey
import java.nio.channels.Selector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class UdpVnsSocket(socketType: SocketType, vpnServer: VpnServer) :
    VnsSocket(socketType, vpnServer) {
    internal val channel = DatagramChannel.open()
    internal val selector = Selector.open()

    override suspend fun connectVns(timeout: Long) {
        channel.configureBlocking(false)
        // Port 0 lets the system pick a free local port, which getName later reports.
        channel.socket().bind(InetSocketAddress(0))
        channel.register(selector, SelectionKey.OP_READ)
        withTimeout(timeout) {
            // The remote port is the server's port. A UDP connect
            // only fixes the peer and sends nothing.
            channel.connect(InetSocketAddress(vpnServer.ip, vpnServer.port))
            LogFacade.debug("UdpVnsSocket remote at ${channel.socket().remoteSocketAddress} ${channel.socket().localSocketAddress}")
        }
        // Runs in GlobalScope, so it outlives this call until close stops it.
        GlobalScope.launch(Dispatchers.IO) { UdpPacketsLoop(this@UdpVnsSocket).readPacketsLoop() }
    }

    override fun close() {
        kotlin.runCatching {
            LogFacade.debug("UdpVnsSocket  ${channel.socket().localSocketAddress} close")
            // A closed selector makes the loop's next select throw, ending it.
            selector.close()
            channel.close()
        }
    }

    override fun getName() =
        channel.socket().localSocketAddress.toString()

    override fun protect(vpnService: VpnService) {
        // Lets this socket's traffic bypass the VPN's own tunnel.
        vpnService.protect(channel.socket())
    }

    /**
     * Returns the bytes sent, or 0 after logging any failure such as a closed channel.
     */
    override fun writePacket(ba: ByteArray): Int {
        return kotlin.runCatching {
            val buffer = ByteBuffer.wrap(ba)
            val r = channel.write(buffer)
            buffer.flip()
            r
        }.onFailure {
            LogFacade.errorWithCause(it, "UdpVnsSocket writePacket ${ba.size}")
        }.getOrDefault(0)

    }

}

/*
 * Polls the UdpVnsSocket's selector and reads one datagram per wake-up into a new 4096-byte direct
 * buffer, passing reads of at least NativeUtils.HEADER bytes to the receive queue. Read errors and
 * short datagrams are skipped; only an exception escaping the loop ends it and closes the socket.
 */
package app.vpn.socket.impl

import app.logging.LogFacade
import com.talrenia.vpnlib.utils.NativeUtils
import java.nio.ByteBuffer

class UdpPacketsLoop(val socket: UdpVnsSocket) {

    suspend fun readPacketsLoop() {

        kotlin.runCatching {
            while (true) {
                // The one-second wait keeps the loop polling, and selected keys must be cleared or
                // they stay marked.
                if (socket.selector.select(1000) == 0) continue
                socket.selector.selectedKeys().clear()
                val buffer = ByteBuffer.allocateDirect(4096)
                buffer.rewind()
                val r = try {
                    socket.channel.read(buffer)
                } catch (e: Throwable) {
                    continue
                }
                if (r < NativeUtils.HEADER) {
                    LogFacade.debug(
                        "UdpVnsSocket  ${socket.channel.socket().localSocketAddress} ${socket.vpnServer.title} handleWan recv error length vpn packet"
                    )
                    continue
                }
                buffer.flip()
                socket.addReceivePacket(buffer)
            }
        }
        socket.close()
    }


}

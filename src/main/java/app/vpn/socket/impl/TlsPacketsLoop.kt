/*
 * Reads length-prefixed frames from a TlsVnsSocket: a two-byte big-endian length, then that many
 * payload bytes, each handed to the socket's receive queue. Any failure ends the loop and closes
 * the SSL socket.
 */
package app.vpn.socket.impl

import app.logging.LogFacade
import java.nio.ByteBuffer

class TlsPacketsLoop(val socket: TlsVnsSocket) {

    suspend fun readTlsPacketsLoop() = try {
        val header = ByteBuffer.allocate(2)
        while (true) {
            socket.readFully(header)
            header.flip()
            val length = header.short.toInt()
            // Only lengths 1 to 2047 pass; a header of 2048 is rejected and ends the loop through
            // the catch below.
            if (length == 0 || length >= 2048) {
                LogFacade.error("recv wrong header")
                throw RuntimeException("tcp_recv_wrong_header")
            }
            val data = ByteBuffer.allocateDirect(length)
            data.rewind()
            socket.readFully(data)
            data.flip()
            socket.addReceivePacket(data)
        }
    } catch (e: Throwable) {
        try {
            socket.sslSocket.close()
        } catch (e: Throwable) {
        }
    }

}

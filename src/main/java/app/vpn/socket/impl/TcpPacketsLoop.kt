/*
 * Reads framed packets from a TcpVnsSocket and queues each payload on it through addReceivePacket,
 * one frame after another, until something throws. TcpVnsSocket.connectVns starts it in a
 * coroutine once connected, and readFully blocks until each buffer is full.
 */
package app.vpn.socket.impl

import app.logging.LogFacade
import java.nio.ByteBuffer

class TcpPacketsLoop(private val vnsSocket: TcpVnsSocket) {
    suspend fun readTcpPacketsLoop() {
        try {
            // Each frame is a 2-byte big-endian length followed by that many payload bytes.
            val header = ByteBuffer.allocate(2)
            vnsSocket.readFully(header)
            while (true) {
                // readFully leaves the header's position at 2. Flip sets it back to 0 with limit
                // 2, so getShort reads both bytes; for example, 0x01 0x40 gives 320.
                header.flip()
                val bufferSize = header.short.toInt()
                // A length of 0 or 2048 and above ends the loop. A negative short makes
                // allocateDirect throw, which ends it too.
                if (bufferSize == 0 || bufferSize >= 2048) {
                    LogFacade.error("recv wrong header")
                    throw RuntimeException("tcp_recv_wrong_header")
                }
                val buf = ByteBuffer.allocateDirect(bufferSize)
                buf.rewind()
                vnsSocket.readFully(buf)
                // Flip sets position 0 and limit to the frame length, so the queued buffer exposes
                // exactly the payload.
                buf.flip()
                vnsSocket.addReceivePacket(buf)
                vnsSocket.readFully(header)
            }
        } catch (t: Throwable) {
            // Any error, including end of stream, closes the selector and channel. The loop is not
            // restarted.
            LogFacade.errorWithCause(t, "vnsChannelSocket readPacketsLoop")
            try {
                // 尝试关闭socket
                vnsSocket.selector.close()
                vnsSocket.channel.close()
            } catch (t2: Throwable) {
            }
        }
    }
}

/*
 * Serves as a base socket whose connect, close, protect and write operations throw until a
 * subclass overrides them, and holds an inbox of received packets. Producers call
 * addReceivePacket, which appends on the main dispatcher and signals a conflated channel.
 * Consumers call readPackets, which waits for that signal up to a timeout and then drains the
 * whole list at once.
 */
package app.vpn.socket

import android.net.VpnService
import com.talrenia.vpnlib.bean.VpnServer
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

open class VnsSocket {
    val socketType: SocketType
    val vpnServer: VpnServer

    constructor(socketType: SocketType, vpnServer: VpnServer) {
        this.socketType = socketType
        this.vpnServer = vpnServer
    }

    open suspend fun connectVns(timeout: Long) {
        TODO("connectVns not impl")
    }


    open fun close() {
        TODO("close not impl")
    }

    open fun protect(vpnService: VpnService) {
        TODO("protect not impl")
    }

    open fun writePacket(ba: ByteArray): Int {
        TODO("writePacket not impl")
    }

    open fun getName(): String = ""

    val packets = ArrayList<ByteBuffer>()
    /**
     * Conflated, so several signals sent before a read merge into one, which is enough because
     * readPackets drains every queued packet together.
     */
    val packetChannel = Channel<Int>(Channel.CONFLATED)
    suspend fun addReceivePacket(packet: ByteBuffer) {
        @Suppress("BlockingMethodInNonBlockingContext")
        withContext(Dispatchers.Main) {
            packets.add(packet)
            // trySend never suspends. If no reader is waiting yet, the conflated channel keeps
            // the signal for the next receive.
            packetChannel.trySend(0)
        }
    }

    suspend fun readPackets(timeout: Long): List<ByteBuffer> {
        val result = ArrayList<ByteBuffer>()
        // A timeout ends the wait silently, so an empty result means nothing arrived in time.
        withTimeoutOrNull(timeout) {
            while (packets.isEmpty()) {
                packetChannel.receive()
            }
        }
        if (packets.isNotEmpty()) {
            @Suppress("BlockingMethodInNonBlockingContext")
            withContext(Dispatchers.Main) {
                result.addAll(packets)
                packets.clear()
            }
        }
        return result
    }
}

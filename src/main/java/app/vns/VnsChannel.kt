/*
 * Manages one tunnel channel to a VPN server: it opens a socket for the chosen transport, runs a
 * register-then-proxy handshake through native packet builders and parsers, can count speed-test
 * replies, and then hands queued inbound packets to callers. connectAndRegister must run first,
 * because it assigns vnsSocket and is the only shown path that moves state to Connected, which
 * readPackets requires. recvQueue is drained by readPackets on the main dispatcher, and avgLatency
 * combines the handshake time with the speed-test reply count.
 */
package app.vns

import app.logging.LogFacade
import app.vpn.socket.SocketType
import app.vpn.socket.VnsSocket
import app.vpn.socket.impl.TcpVnsSocket
import app.vpn.socket.impl.TlsVnsSocket
import app.vpn.socket.impl.UdpVnsSocket
import app.vpn.socket.impl.WsVnsSocket
import com.talrenia.vpnlib.bean.VpnServer
import com.talrenia.vpnlib.service.AlpsVpnService
import com.talrenia.vpnlib.utils.NativeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import java.nio.ByteBuffer

/**
 * channelIndex is passed to each native packet call made by this class.
 */
class VnsChannel(internal val channelIndex: Int, internal val vpnServer: VpnServer, internal val socketType: SocketType) {
    /**
     * Assigned only in connectAndRegister; before that, any access throws, which close swallows.
     */
    internal lateinit var vnsSocket: VnsSocket
    /**
     * Grows by 1 per speed-test ack and by 2 per echo, and divides latencyMs in avgLatency.
     */
    internal var ackCount = 0
    /**
     * Stays 5000 unless a proxy ack arrives during connectAndRegister.
     */
    internal var latencyMs = 5000L
    internal var state = ChannelState.None
    internal val recvQueue = mutableListOf<ByteBuffer>()
    internal var lastRecvTime = System.currentTimeMillis()

    enum class ChannelState {None, Connecting, Connected, Closed}

    /**
     * Each packet is built natively for this channel and written immediately, one after another.
     */
    private fun sendSpeedTestPackets(sendNum: Int) {
        for (i in 0 until sendNum) {
            val speedTestPacket = NativeUtils.nativeGetSpeedTestPacket(channelIndex)
            vnsSocket.writePacket(speedTestPacket)
        }
    }

    /**
     * Succeeds by reaching Connected; any error, including the withTimeout timeout, is caught
     * below, so callers must check state instead of expecting an exception.
     */
    suspend fun connectAndRegister(timeout: Long, doSpeedTest:Boolean) {
        val beginTime = System.currentTimeMillis()
        LogFacade.debug("createSocketByType $socketType $vpnServer")
        vnsSocket = when (socketType) {
            SocketType.TCP -> TcpVnsSocket(SocketType.TCP, vpnServer)
            SocketType.TLS -> TlsVnsSocket(SocketType.TLS, vpnServer)
            SocketType.UDP -> UdpVnsSocket(SocketType.UDP, vpnServer)
            SocketType.WS -> WsVnsSocket(SocketType.WS, vpnServer)
            // The CLOUDFLARE transport reuses the WebSocket socket, which is given WS as its type.
            SocketType.CLOUDFLARE -> WsVnsSocket(SocketType.WS, vpnServer)
            else -> {
                throw RuntimeException("errorSocketType")
            }
        }
        try {
            withTimeout(timeout) {
                vnsSocket.connectVns(timeout)
                val snStr = vpnServer.sn
                // Each two-character pair is read as one hex byte, so "0a1B" gives bytes 0x0A and
                // 0x1B; a non-hex pair throws, and the catch then marks the channel Closed.
                val snByteArr = snStr.chunked(2).map { part ->
                    part.uppercase().toInt(16).toByte()
                }.toByteArray()
                val ticketStr = vpnServer.ticket
                val ticketStrByteArr = ticketStr.chunked(2).map { part ->
                    part.uppercase().toInt(16).toByte()
                }.toByteArray()
                val regPacket = NativeUtils.nativeGetRegPacket(channelIndex, snByteArr, ticketStrByteArr, AlpsVpnService.LOCAL_ADDRESS, vpnServer.vip)
                vnsSocket.writePacket(regPacket)
                // If connecting used up the budget, it stops before waiting for any reply.
                if (System.currentTimeMillis() - beginTime > timeout) return@withTimeout
                var recvPackets = vnsSocket.readPackets(100)
                while (true) {
                    if (recvPackets.isNotEmpty()) {
                        lastRecvTime = System.currentTimeMillis()
                    }
                    for (packet in recvPackets) {
                        val packetLen = packet.limit()
                        // Absolute get reads the type and mode bytes without moving the buffer
                        // position, so the native parsers see the whole packet.
                        val packetType = packet.get(2).toInt()
                        val opMode = packet.get(3).toInt()
                        // Packets with a mode byte above 1 are dropped without affecting the
                        // handshake.
                        if (opMode > 1) {
                            LogFacade.debug("VnsChannel $socketType ${vnsSocket.getName()} ${vpnServer.title} handleWan recv error vpn packet")
                            continue
                        }
                        // Each registration ack is parsed and immediately answered with a proxy
                        // request, which is the second handshake step.
                        if (packetType == NativeUtils.TYPE_REG_ACK) {
                            NativeUtils.nativeParseRegAckPacket(channelIndex,packet, packetLen)
                            val proxyPacket = NativeUtils.nativeGetProxyPacket(channelIndex)
                            vnsSocket.writePacket(proxyPacket)
                        } else if (packetType == NativeUtils.TYPE_PROXY_ACK) {
                            NativeUtils.nativeParseProxyAckPacket(channelIndex,packet, packetLen)
                            // This is measured from before socket creation, so it includes connect
                            // time and both round trips.
                            latencyMs = System.currentTimeMillis() - beginTime
                            setState(ChannelState.Connected)
                            // Without a speed test, it returns at once; with one, it keeps looping
                            // until the timeout so that replies can accumulate in ackCount.
                            if (!doSpeedTest) {
                                return@withTimeout
                            } else {
                                //发5包测速包
                                sendSpeedTestPackets(5)
                            }
                        } else if (packetType == NativeUtils.TYPE_SPEEDTEST_ACK) {
                            ackCount++
                        } else if (packetType == NativeUtils.TYPE_SPEEDTEST_ECHO) {
                            // Each echo is answered with one more test packet, which keeps the
                            // exchange going for the rest of the budget.
                            ackCount += 2
                            sendSpeedTestPackets(1)
                        } else {
                            LogFacade.debug("VnsChannel $socketType ${vnsSocket.getName()} ${vpnServer.title} vns unknow packet")
                        }
                    }
                    if (System.currentTimeMillis() - beginTime > timeout) {
                        return@withTimeout
                    }
                    recvPackets = vnsSocket.readPackets(100)
                }
            }
        } catch (e: Throwable) {
            // A failure after Connected, such as a timeout during the speed test, leaves the
            // channel usable.
            if (state != ChannelState.Connected) {
                state = ChannelState.Closed
            }
        }
        LogFacade.debug("VnsChannel $socketType ${vpnServer.title} $state connectAndRegister  ${latencyMs}ms/$ackCount, $vpnServer")
    }

    /**
     * It polls every 20 ms until the queue is non-empty or the timeout passes, then returns every
     * queued buffer at once, or an empty list on timeout.
     */
    suspend fun readPackets(timeout: Long): List<ByteBuffer> {
        val readPackets = mutableListOf< ByteBuffer>()
        if (state != ChannelState.Connected) {
            throw RuntimeException("read packet but channel not connected")
        }
        // This throws if the last time recorded in lastRecvTime is 30 s or more in the past.
        if (System.currentTimeMillis() - lastRecvTime >= 30 * 1000) {
            throw RuntimeException("readPacket but lastRecvTime 30s ago")
        }
        val startTime = System.currentTimeMillis()
        var foundPacket = false
        withTimeoutOrNull(timeout) {
            while (true) {
                if (System.currentTimeMillis() - startTime > timeout) {
                    break
                }
                // Checking, copying and clearing of the queue all happen on the main dispatcher.
                withContext(Dispatchers.Main) {
                    if (recvQueue.size > 0) {
                        foundPacket = true
                    } else {
                        delay(20)
                    }
                }
                if (foundPacket) {
                    break
                }
            }
        }
        if (foundPacket) {
            withContext(Dispatchers.Main) {
                readPackets.addAll(recvQueue)
                recvQueue.clear()
            }
        }
        return readPackets
    }

    fun close() {
        // State is set before closing the socket, so the channel reads as Closed even if the
        // socket close fails.
        state = ChannelState.Closed
        try {
            LogFacade.debug("VnsChannel $socketType ${vpnServer.title} Closed")
            vnsSocket.close()
        } catch (e: Throwable) {
        }
    }

    /**
     * For example, latencyMs 400 with ackCount 8 gives 50; an unconnected channel, or one with
     * zero acks, gives 9999.
     */
    val avgLatency: Float get() {
        return if (state == ChannelState.Connected && ackCount != 0) {
            latencyMs.toFloat() / ackCount
        } else {
            9999f
        }
    }

    fun setState(s: ChannelState) {
        state = s
    }
}

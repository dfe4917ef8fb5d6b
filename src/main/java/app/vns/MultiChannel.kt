/*
 * Opens several candidate channels to the given servers at once, waits a fixed time, then keeps
 * the connected channel with the lowest average latency for all later traffic. connectVns must run
 * first, because it fills channels and sets selectedChannel. getType, getServer, protect,
 * startReaderLoop, writePacket and readPackets all read selectedChannel, and while it is null each
 * returns a neutral value or does nothing. Connection attempts run on the IO dispatcher in
 * GlobalScope. closeAll closes every channel and empties the list.
 */
package app.vns

import android.net.VpnService
import app.logging.LogFacade
import app.vpn.socket.SocketType
import com.talrenia.vpnlib.bean.VpnServer
import com.talrenia.vpnlib.utils.NativeUtils
import java.nio.ByteBuffer
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MultiChannel(private val vpnServers:ArrayList<VpnServer>) {
    /**
     * Cap on the number of channels, checked once per server before any of that server's channels
     * are added.
     */
    private val channelLimit = 36
    private val channels = arrayListOf<VnsChannel>()
    private val channelParams = HashMap<Int, Any>()

    private var selectedChannel: VnsChannel? = null
    suspend fun connectVns(timeout: Long) {
        var channelCount = 0
        vpnServers.forEach {
            if (channels.size < channelLimit) {
                // A server with a hostname gets one CLOUDFLARE channel; any other server gets a
                // UDP channel and sometimes an extra TLS channel.
                if (it.hostname.isNotEmpty()) {
                    channels.add(VnsChannel(channelCount++, it, SocketType.CLOUDFLARE))
                } else {
                    channels.add(VnsChannel(channelCount++, it, SocketType.UDP))
                    // nextInt(0, 100) yields 0..99 and only 81..99 pass, so each such server has
                    // about a 19% chance of also getting TLS.
                    if (Random.nextInt(0, 100) > 80) {
                        channels.add(VnsChannel(channelCount++, it, SocketType.TLS))
                    }
                }

            }
        }
        val isMultiChannel = channels.size > 1
        channels.forEach { ch ->
            LogFacade.debug("VnsMultipleChannel starting ${ch.socketType}:${ch.vpnServer}")
            GlobalScope.launch(Dispatchers.IO) {
                ch.connectAndRegister(timeout = timeout, isMultiChannel)
            }
        }
        LogFacade.debug("VnsMultipleChannel launch all ok")
        // There is no early exit: the wait always lasts the full timeout, and only then are the
        // channels that reached Connected ranked.
        delay(timeout)
        val connectedChannels = channels.filter {
            it.state == VnsChannel.ChannelState.Connected
        }.sortedWith(ScoreComparator())
        if (connectedChannels.isEmpty())
            // The attempts launched above are not cancelled here, and selectedChannel keeps its
            // previous value.
            throw RuntimeException("None Connected")

        connectedChannels.forEach { ch ->
            LogFacade.debug("VnsMultipleChannel: ${ch.socketType},${ch.vpnServer.title}:${ch.vpnServer.ip}:score=${ch.latencyMs}/${ch.ackCount} = ${ch.avgLatency}")
        }
        selectedChannel = connectedChannels[0]
        LogFacade.debug("VnsMultipleChannel selected ${selectedChannel?.socketType} ${selectedChannel?.avgLatency} ${selectedChannel?.vpnServer?.title}")
    }

    fun getType(): SocketType {
        return selectedChannel?.socketType ?: SocketType.NONE
    }

    fun getServer(): VpnServer? {
        return selectedChannel?.vpnServer
    }

    fun protect(vpnService: VpnService) {
        selectedChannel?.let { ch ->ch.vnsSocket.protect(vpnService)}
    }

    fun startReaderLoop() {
        selectedChannel?.let {ch ->
            GlobalScope.launch(Dispatchers.IO) {
                PacketReaderLoop(ch).readLoop()
            }
        }

    }

    fun writePacket(packet: ByteBuffer,size:Int): Int {
        selectedChannel?.let { ch ->
            val p = NativeUtils.nativePackTunData(ch.channelIndex, packet, size + NativeUtils.HEADER)
            // Refuses to write after 30 s with nothing received, the same limit PacketReaderLoop
            // applies to lastRecvTime.
            if(System.currentTimeMillis()-ch.lastRecvTime>=30_000){
                throw RuntimeException("writePacket but lastRecvTime 30s ago")
            }
            return if (ch.state != VnsChannel.ChannelState.Connected) {
                throw RuntimeException("write packet but channel not connected")
            } else {
                // Returns the socket's write result; when no channel is selected the elvis branch
                // returns 0 instead.
                ch.vnsSocket.writePacket(p)
            }
        } ?: return 0
    }

    fun closeAll() {
        channels.forEach {
            // Each close is wrapped, so one channel that throws does not stop the remaining
            // channels from being closed.
            try{
                it.close()
            }catch (_:Throwable){
            }
        }
        channels.clear()
    }

    suspend fun readPackets(timeout: Long): List<ByteBuffer> {
        return selectedChannel?.readPackets(timeout)?: arrayListOf()
    }

}

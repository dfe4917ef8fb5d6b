/*
 * Runs the receive side of one channel: it reads batches from the socket, sends and answers
 * keep-alives, unpacks data into recvQueue and reacts to close packets. The loop continues while
 * the state is Connected. It shares lastRecvTime with MultiChannel.writePacket, which applies the
 * same 30 s silence limit. Any exception, including that timeout, is logged, and finally always
 * marks the channel Closed.
 */
package app.vns

import app.logging.LogFacade
import com.talrenia.vpnlib.utils.NativeUtils
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PacketReaderLoop(private val channel:VnsChannel) {
    suspend fun readLoop() {
        var lastKeepAlive=0L
        try {

            LogFacade.debug("vnsPacketReaderLoop start...")
            // Starts the silence clock here, so the 30 s limit counts from the start of the loop.
            channel.lastRecvTime = System.currentTimeMillis()

            while (channel.state == VnsChannel.ChannelState.Connected) {
                val packets = channel.vnsSocket.readPackets(1000)
                if (System.currentTimeMillis() - channel.lastRecvTime >= 30_000) {
                    throw RuntimeException("wanReaderDeferred read Timeout")
                }
                if (packets.isEmpty()) {
                    // A keep-alive goes out after 10 s of silence and at most once every 8 s.
                    // Because lastKeepAlive starts at 0, one is sent at 10 s, 18 s and 26 s before
                    // the 30 s timeout fires.
                    if (System.currentTimeMillis() - channel.lastRecvTime >= 10_000 &&
                        System.currentTimeMillis() - lastKeepAlive >=8_000) {
                        val p = NativeUtils.nativeGetKeepAlivePacket(channel.channelIndex)
                        channel.vnsSocket.writePacket(p)
                        lastKeepAlive = System.currentTimeMillis()
                    }

                    continue
                }
                channel.lastRecvTime = System.currentTimeMillis()
                packets.forEach { packet: ByteBuffer ->
                    val size = packet.limit()
                    // Byte 2 holds the packet type and byte 3 the op mode. Types that match no
                    // branch below are ignored.
                    val packetType = packet[2]
                    val opMode = packet[3]
                    if (opMode > 1) {
                        return@forEach//toss packet
                    }
                    when (packetType) {
                        NativeUtils.TYPE_DATA.toByte() -> {
                            //unpack wan data packet
                            val buf = NativeUtils.nativeUnpackWanData(channel.channelIndex, packet, size)
                            // Adds to the queue only on the Main dispatcher, so every insert comes
                            // from one thread.
                            withContext(Dispatchers.Main) {
                                channel.recvQueue.add(ByteBuffer.wrap(buf))
                            }

                        }
                        NativeUtils.TYPE_KEEPALIVE_REQUEST.toByte() -> {
                            //reply keepalive
                            val p = NativeUtils.nativeGetKeepAlivePacket(channel.channelIndex)
                            channel.vnsSocket.writePacket(p)
                        }
                        NativeUtils.TYPE_CLOSE.toByte() -> {
                            // The while condition re-reads the state, so the loop ends after this
                            // batch.
                            channel.setState(VnsChannel.ChannelState.Closed)
                        }
                    }
                }
            }
            LogFacade.debug("vnsPacketReaderLoop exiting...")

        } catch (ex: Throwable) {

            LogFacade.errorWithCause(ex, "vnsPacketReaderLoop")
        } finally {
            channel.setState(VnsChannel.ChannelState.Closed)
        }
    }

}

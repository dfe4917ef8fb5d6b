/*
 * Forwards packets read from the VPN tunnel descriptor to the MultiChannel until the shared
 * stopped flag is set, updating the service's send statistics.
 */
package com.talrenia.vpnlib.service

import app.logging.LogFacade
import app.vns.MultiChannel
import com.talrenia.vpnlib.utils.NativeUtils
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.ClosedChannelException
import kotlin.jvm.internal.Ref

internal class TunReaderCoroutine(
    private val service: AlpsVpnService,
    private val stopped: Ref.BooleanRef,
    private val multiChannel: Ref.ObjectRef<MultiChannel>
) {
    suspend operator fun invoke() {
        try {
            val fileChannel = FileInputStream(service.vpnParcelFileDescriptor!!.fileDescriptor).channel
            // A 2892-byte direct buffer, reused for every packet; 2892 is also the upper bound
            // checked on each read.
            val bufferToNetwork = ByteBuffer.allocateDirect(2892)
            while (!stopped.element) {
                bufferToNetwork.clear()
                // Reading starts after NativeUtils.HEADER bytes, leaving room for the header at
                // the front.
                bufferToNetwork.position(NativeUtils.HEADER)
                val readSize = fileChannel.read(bufferToNetwork)
                if (readSize > 0 && readSize <= 2892) {
                    // 在前面塞了8个字节
                    bufferToNetwork.flip()
                    val len = multiChannel.element.writePacket(bufferToNetwork, readSize)
                    // Subtracting HEADER counts only the tunnel payload.
                    service.statistics.totalSendBytes += len - NativeUtils.HEADER
                    service.statistics.lastSentTimestamp = System.currentTimeMillis()
                }
            }
        } catch (ex: ClosedChannelException) {
            // A closed channel ends the loop quietly, while other errors are logged with their
            // cause.
            LogFacade.debug(service.logTag + " tun channel closed, exit tun looper")
        } catch (ex: Throwable) {
            LogFacade.errorWithCause(ex, service.logTag + " handleTun exp")
        }
    }
}

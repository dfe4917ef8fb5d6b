/*
 * Moves packets read from the MultiChannel into the tunnel file channel until the shared stopped
 * flag is set. Writes are throttled by the service's speedLimiter byte budget and counted in the
 * receive statistics.
 */
package com.talrenia.vpnlib.service

import app.logging.LogFacade
import app.vns.MultiChannel
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal class WanReaderCoroutine(
    private val service: AlpsVpnService,
    private val stopped: Ref.BooleanRef,
    private val multiChannel: Ref.ObjectRef<MultiChannel>,
    private val fileChannel: Ref.ObjectRef<FileChannel?>
) {
    suspend operator fun invoke() {
        try {
            while (!stopped.element) {
                val packets = multiChannel.element.readPackets(1000)
                if (packets.isEmpty()) {
                    continue
                }

                for (packet: ByteBuffer in packets) {
                    // Packets are dropped, not queued, while the tunnel file channel is still
                    // null.
                    if (fileChannel.element == null) {
                        LogFacade.info(service.logTag + " recv VPT_N2S_FORWARD when vnsStatus=VPT_N2S_FORWARD, but interface not ready !!ignore")
                        continue
                    }
                    val len = packet.limit()

                    // 限制速度
                    while (len > service.speedLimiter.currentInterval) {
                        delay(20)
                    }

                    fileChannel.element?.write(packet)
                    (service.speedLimiter.currentInterval - len).let {
                        if (service.speedLimiter.currentInterval >= len) {
                            service.speedLimiter.currentInterval = it
                        } else {
                            service.speedLimiter.currentInterval = 0
                        }
                    }

                    // Counts the whole packet limit, with no header subtracted.
                    service.statistics.totalRecvBytes += len
                    service.statistics.lastRecvTimestamp = System.currentTimeMillis()
                }
            }
        } catch (ex: Throwable) {
            LogFacade.errorWithCause(ex, "WanReaderCoroutine")
        }
    }
}

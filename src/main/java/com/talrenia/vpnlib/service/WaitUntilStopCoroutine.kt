/*
 * Waits for a stop event, then tears the session down in order: it closes all MultiChannel
 * channels, waits 800 ms, closes and clears the tunnel descriptor, and finally sets the shared
 * readyStop flag.
 */
package com.talrenia.vpnlib.service

import app.logging.LogFacade
import app.vns.MultiChannel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal class WaitUntilStopCoroutine(
    private val service: AlpsVpnService,
    private val multiChannel: Ref.ObjectRef<MultiChannel>,
    private val readyStop: Ref.BooleanRef
) {
    suspend operator fun invoke() {
        try {
            // Suspends until any value arrives on eventChannel, and the value itself is ignored.
            service.eventChannel.receive()
            LogFacade.debug(service.logTag + " waitUntilStop found isStop=true, sending nativeGetUnproxyPacket")
            multiChannel.element.closeAll()
            delay(800)
            LogFacade.debug(service.logTag + " waitUntilStop closing vpnParcelFileDescriptor")
            if (service.vpnParcelFileDescriptor != null) {
                service.vpnParcelFileDescriptor!!.close()
                service.vpnParcelFileDescriptor = null
            }
            LogFacade.debug(service.logTag + " waitUntilStop closing set readyStopForWanAndTun = true")
            // Set last, so it is true only after the descriptor is closed; an earlier exception
            // leaves it false.
            readyStop.element = true
        } catch (ex: Throwable) {
            LogFacade.errorWithCause(ex, service.logTag + " waitUntilStop")
        }
    }
}

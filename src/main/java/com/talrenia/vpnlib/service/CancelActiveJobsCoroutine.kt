/*
 * Shuts down a VPN session's three jobs, read from shared Ref holders at call time so the current
 * jobs are used. The stop-waiter is awaited with join rather than cancelled, so its teardown
 * finishes before the TUN and WAN readers are cancelled if still active.
 */
package com.talrenia.vpnlib.service

import app.logging.LogFacade
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred

internal class CancelActiveJobsCoroutine(
    private val service: AlpsVpnService,
    private val waitUntilStopJob: Ref.ObjectRef<Deferred<Unit>>,
    private val tunReaderJob: Ref.ObjectRef<Deferred<Unit>>,
    private val wanReaderJob: Ref.ObjectRef<Deferred<Unit>>
) {
    suspend operator fun invoke() {
        if (waitUntilStopJob.element.isActive) {
            LogFacade.debug(service.logTag + " waitUntilStop is still active, cancel")
            waitUntilStopJob.element.join()
        }
        if (tunReaderJob.element.isActive) {
            LogFacade.debug(service.logTag + " tunReaderDeferred is still active, cancel")
            tunReaderJob.element.cancel()
        }
        if (wanReaderJob.element.isActive) {
            LogFacade.debug(service.logTag + " wanReaderDeferred is still active, cancel")
            wanReaderJob.element.cancel()
        }
    }
}

/*
 * Fetches IP info through ApiClient and posts its data to ClientIpHolder.clientIpLiveData,
 * retrying after a 10-second delay whenever an attempt throws.
 */
package app.core

import app.logging.LogFacade
import app.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.network.model.IpInfo
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ClientInfoInitJob {
    suspend fun CoroutineScope.initialize() {
        while (true) {
            try {
                // Fetch client info
                ClientIpHolder.clientIpLiveData.postValue(suspendCoroutineUninterceptedOrReturn<IpInfo> { ApiClient.requestIpInfo(it) }.data)

                LogFacade.debug("fetchAndSetClientInfo result=null")

                // Only reaching this return ends the loop; any thrown error leads to another
                // attempt.
                return
            } catch (e: Throwable) {
                LogFacade.errorWithCause(e, "fetchAndSetClientInfo")

                // Retry after 10 seconds
                delay(10000)
            }
        }
    }
}

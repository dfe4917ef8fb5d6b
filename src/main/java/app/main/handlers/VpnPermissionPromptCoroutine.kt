package app.main.handlers

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The block VpnPermissionRequestObserver launches in the activity's lifecycle scope: it runs
 * VpnPermissionContinuation.resolve() (ask for VPN permission, wait for the answer).
 */
class VpnPermissionPromptCoroutine(
    private val observer: VpnPermissionRequestObserver<*>,
    private val intent: Intent,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { VpnPermissionContinuation(observer, intent).resolve() }
            .startCoroutineUninterceptedOrReturn(continuation)
}

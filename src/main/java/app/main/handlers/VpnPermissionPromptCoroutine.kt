/*
 * A suspend function object. Every invoke builds a new VpnPermissionContinuation from the stored
 * observer and intent and calls its resolve, so the prompt logic lives in that class.
 */
package app.main.handlers

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine VpnPermissionRequestObserver launches in the activity's lifecycle scope: it runs
 * VpnPermissionContinuation (the permission prompt and its result) for the prepare intent.
 */
class VpnPermissionPromptCoroutine(
    private val observer: VpnPermissionRequestObserver<*>,
    private val intent: Intent,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        VpnPermissionContinuation(observer, intent).resolve()
    }
}

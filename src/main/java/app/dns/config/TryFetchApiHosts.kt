/*
 * Runs fetchApiHosts as an extension on the given CoroutineScope and always returns Unit, whatever
 * the fetch does.
 */
package app.dns.config

import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the API hosts; any failure is ignored.
 */
suspend fun CoroutineScope.tryFetchApiHosts(){
    // Every Throwable is swallowed, including cancellation, so callers cannot tell whether hosts
    // were updated.
    try {
        // Nothing is logged or rethrown, so a failed fetch leaves no trace for the caller.
        fetchApiHosts()
    }
    catch (ex: Throwable) { }
}

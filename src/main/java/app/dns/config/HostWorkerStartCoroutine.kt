package app.dns.config

import r.a.f0

/**
 * Fetches the API hosts; any failure is ignored.
 */
suspend fun f0.hostWorkerStart(){
    // Every Throwable is swallowed, including cancellation, so callers cannot tell whether hosts
    // were updated.
    try {
        fetchApiHosts()
    }
    catch (ex: Throwable) { }
}

/*
 * Calls TrickyHostWorker.fetchCloudflareWebsocketHostname and keeps anything it throws from
 * reaching the caller, so the caller needs no error handling.
 */
package app.dns.config

/**
 * Fetches the Cloudflare websocket hostname; any failure is ignored.
 */
suspend fun tryFetchCloudflareWebsocketHostname(){
    // Every Throwable is swallowed, including cancellation, so this always returns normally.
    try {
        TrickyHostWorker.fetchCloudflareWebsocketHostname()
    }
    catch (ex: Throwable) { }
}

/*
 * Calls TrickyHostWorker.fetchTxtDnsServerListHostname and keeps anything it throws from reaching
 * the caller, so the caller needs no error handling.
 */
package app.dns.config

/**
 * Fetches the TXT DNS server list hostname; any failure is ignored.
 */
suspend fun tryFetchTxtDnsServerListHostname(){
    // Every Throwable is swallowed, including cancellation, so this always returns normally.
    try {
        TrickyHostWorker.fetchTxtDnsServerListHostname()
    }
    catch (ex: Throwable) { }
}

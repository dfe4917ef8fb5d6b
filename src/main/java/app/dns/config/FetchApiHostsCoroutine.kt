/*
 * Runs one worker per DoH server, each fetching the TXT record for the host list and returning its
 * data. waitOne picks a single result. That value is stripped of quotes, Base64-decoded, split on
 * commas and saved as the API hostname set.
 */
package app.dns.config

import android.util.Base64
import app.logging.LogFacade
import com.talrenia.vpnlib.base.SpSetting
import com.talrenia.vpnlib.utils.MultiWorker
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Queries the DNS-over-HTTPS servers for the TXT record holding the API host list,
 * decodes the first answer (Base64, comma separated) and stores it in [SpSetting].
 */
suspend fun CoroutineScope.fetchApiHosts() {
    coroutineScope {
        val workerPool = MultiWorker<String?>()
        for (server in TrickyHostWorker.SERVERS) {
            workerPool.addSequenceWorker("worker-fetchApiHosts-${server.baseUrl}") {

                // Starts as an empty string, but found, not this value, decides whether the worker
                // succeeds.
                var apiHostname : String? = ""
                var found = false
                val dohResponse = TrickyHostWorker.queryDoh(server.baseUrl, server.endpoint, "txt.hostlist.example", "TXT", server.contentType)
                // A missing or empty answer throws, so this server gives no value instead of
                // returning an empty one.
                if (dohResponse.answer == null) throw RuntimeException("Answer Failed ${server.baseUrl}")
                if (dohResponse.answer!!.isEmpty()) throw RuntimeException("Answer Failed ${server.baseUrl}")
                // Every TXT record overwrites apiHostname, so with several TXT answers the last
                // one is returned.
                for (record in dohResponse.answer.orEmpty()) {
                    // 16 is the DNS TXT record type
                    if (record.type == 16) {
                        LogFacade.debug("APIHOST dnslist.example list=" + record.data)
                        apiHostname = record.data
                        found = true
                    }
                }

                if (!found) throw RuntimeException("Answer Failed ${server.baseUrl}")

                apiHostname
            }

        }
        // When waitOne yields null, nothing is written and any stored hostnames remain unchanged.
        val hostname = workerPool.waitOne(2, 5000, 10000)
        if (hostname == null) LogFacade.debug("APIHOST all null")
        if (hostname != null) {
            // TXT data arrives with double quotes, which are removed before decoding; a decoded
            // text of "a.example,b.example" gives two entries.
            val hostnames: Array<String> = String(Base64.decode(hostname.replace("\"",""), Base64.DEFAULT), StandardCharsets.UTF_8).split(",").toTypedArray()
            LogFacade.debug("APIHOST " + String(Base64.decode(hostname.replace("\"",""), Base64.DEFAULT), StandardCharsets.UTF_8))
            // Wrapping in a HashSet drops duplicate hostnames and loses their order.
            SpSetting.INSTANCE.setApiHostnames(HashSet(listOf(*hostnames)))
        }
    }
}

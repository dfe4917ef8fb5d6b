/*
 * Looks up DNS records through the public DNS-over-HTTPS resolvers in SERVERS and turns the
 * answers into app settings and server address lists. Each fetch method registers one worker per
 * resolver with a MultiWorker; each worker calls queryDoh and throws when its answer holds no
 * usable record, and the method then takes a single result from waitOne. The two CNAME lookups
 * save a hostname into SpSetting. The TXT lookups read txtDnsServerListHostname from SpSetting, so
 * fetchTxtDnsServerListHostname must have stored a value before they can return anything but an
 * empty list.
 */
package app.dns.config

import androidx.lifecycle.MutableLiveData
import com.talrenia.vpnlib.base.SpSetting
import app.vpn.remote.api.DohApi
import com.talrenia.vpnlib.remote.bean.DOHResponse
import com.talrenia.vpnlib.utils.MultiWorker
import app.logging.LogFacade
import com.network.tools.IPUtil
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.random.Random

object TrickyHostWorker {

    val hasMoreDohServers = MutableLiveData<Boolean>(false)

    /**
     * Resolvers used for every lookup, each giving the base URL, path and content type passed to
     * queryDoh. Keep the trailing slash on each base URL, since Retrofit rejects a base URL whose
     * path does not end in one.
     */
    val SERVERS = arrayOf(
        DohEndpointConfig(
            "https://cloudflare-dns.com/",
            "dns-query",
            "application/dns-json"
        ),
        DohEndpointConfig(
            "https://dns.google/",
            "resolve",
            "application/x-javascript"
        ),
        DohEndpointConfig(
            "https://dns.alidns.com/",
            "resolve",
            ""
        ),
        DohEndpointConfig(
            "https://dns.quad9.net:5053/",
            "dns-query",
            ""
        ),
    )

    /**
     * Resolves a fixed name as a CNAME through the resolvers and stores the target hostname in
     * SpSetting.cloudflareWebsocketHostname.
     */
    suspend fun fetchCloudflareWebsocketHostname() {
        val multiWorker = MultiWorker<String>()
        for (server in SERVERS) {
            multiWorker.addSequenceWorker("worker-fetchCloudflareWebsocketHostname-${server.baseUrl}") {
                var host: String? = null
                val dohResponse = queryDoh(server.baseUrl, server.endpoint, "c.dnsrelay.example", "CNAME", server.contentType)
                // Type 5 is the DNS CNAME record type, and if several records match, the last one
                // wins. A null answer list throws here, which, like the exception below, leaves
                // this resolver without a result.
                dohResponse.answer!!.forEach {
                    if (it.type == 5 && !it.data.isNullOrEmpty()) {
                        LogFacade.debug("TrickyHostWorker fetchCloudflareWebsocketHostname answer $it")
                        // drop the trailing dot of the CNAME target
                        host = it.data.substring(0, it.data.length - 1)
                    }
                }
                if (host == null) throw RuntimeException("fetchCloudflareWebsocketHostname null ${server.baseUrl}")
                host!!
            }
        }
        val host = multiWorker.waitOne(2, 5000, 10000)
        if (host != null) {
            // The comparison ignores case, so the setting is written only when the name really
            // changed, and a case-only difference keeps the stored spelling. A null from waitOne
            // leaves the setting untouched.
            if (host.compareTo(SpSetting.INSTANCE.cloudflareWebsocketHostname, true) != 0) {
                SpSetting.INSTANCE.cloudflareWebsocketHostname = host
            }
        }
    }

    /**
     * Works in two steps: first it reads a count from the TXT name n-<code>.<host>, then uses it
     * to pick a bucket index and reads the address list from <code><index>.<host>. It returns an
     * empty list when the hostname setting is empty or no resolver answers.
     */
    suspend fun fetchCountryServerListByTxtHostname(
        countryCode: String
    ): List<String> {
        val serverList = mutableListOf<String>()
        val countWorker = MultiWorker<String>()
        val txtServerListHostname = SpSetting.INSTANCE.txtDnsServerListHostname
        if (txtServerListHostname.isEmpty()) {
            LogFacade.error("txt host empty!!")
            return serverList
        }

        // For example, countryCode "us" with hostname "list.example" gives "n-us.list.example".
        val countTxtName = "n-${countryCode}.${txtServerListHostname}"
        var countMax = 1
        // on any failure while reading the count, countMax stays 1
        try {
            for (server in SERVERS) {
                countWorker.addSequenceWorker("worker-fetchCountryServerListByTxtHostnameCount-${server.baseUrl}") {
                    var answerData = ""
                    val dohResponse = queryDoh(server.baseUrl, server.endpoint, countTxtName, "TXT", server.contentType)
                    dohResponse.answer!!.forEach {
                        // Type 16 is the DNS TXT record type, and the last non-empty TXT record in
                        // the answer is kept.
                        if (it.type == 16 && !it.data.isNullOrEmpty()) {
                            LogFacade.debug("TrickyHostWorker bingo doh answer $it")
                            answerData = it.data
                        }
                    }
                    if (answerData.isEmpty()) throw RuntimeException("fetchCountryServerListByTxtHostnameCount $countTxtName empty ${server.baseUrl}")
                    answerData
                }
            }

            val answerCountText = countWorker.waitOne(2, 5000, 10000)

            // The !! turns a null waitOne result into an exception, and toInt throws on
            // non-numeric text; both are caught below and leave countMax at 1.
            countMax = answerCountText!!.toInt()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Throwable) {
        }
        // For example, countMax 35 gives nextInt(0, 3), so index 0, 1 or 2; countMax 15 gives
        // nextInt(0, 1), which is always 0; a count of 10 or less, including the default 1, uses
        // 0.
        val countIndex = if (countMax > 10) {
            Random.nextInt(0, countMax / 10)
        } else 0

        // With index 1 the example above queries "us1.list.example".
        val countryTxtName = "${countryCode}$countIndex.${txtServerListHostname}"
        val countryListWorker = MultiWorker<String>()
        for (server in SERVERS) {
            countryListWorker.addSequenceWorker("worker-fetchCountryServerListByTxtHostname-${server.baseUrl}") {
                var answerData = ""
                val dohResponse = queryDoh(server.baseUrl, server.endpoint, countryTxtName, "TXT", server.contentType)
                dohResponse.answer!!.forEach {
                    if (it.type == 16 && !it.data.isNullOrEmpty()) {
                        LogFacade.debug("TrickyHostWorker bingo doh answer $it")
                        answerData = it.data
                    }
                }
                if (answerData.isEmpty()) throw RuntimeException("fetchCountryServerListByTxtHostname $countryTxtName empty ${server.baseUrl}")
                answerData
            }
        }

        val answerText = countryListWorker.waitOne(2, 5000, 10000)

        if (answerText == null) {
            LogFacade.error("txt host txt $countryTxtName emptry !!")
            return serverList
        }

        LogFacade.debug("fetchCountryServerListByTxtHostname $countryTxtName= $answerText")

        // Quotes are stripped and the text is split on semicolons, so "\"123;456\"" yields "123"
        // and "456". Each piece is parsed as a Long and turned into an address by
        // IPUtil.long2inet, and pieces that fail either step are dropped silently, so the list can
        // come back shorter or empty.
        val txtList = answerText.replace("\"", "").split(";")
        for (txt in txtList) {
            try {
                val serverIp = IPUtil.long2inet(txt.toLong()).hostAddress
                LogFacade.debug("fetchCountryServerListByTxtHostname $serverIp")
                serverList.add(serverIp)
            } catch (e: Throwable) {
            }
        }
        return serverList
    }

    /**
     * Builds a fresh OkHttpClient and Retrofit instance on every call, so concurrent queries share
     * no client state. The call timeout caps each whole HTTP call at 5 seconds.
     */
    suspend fun queryDoh(
        baseUrl: String,
        endpoint: String,
        name: String,
        type: String,
        contentType: String
    ): DOHResponse {
        val loggingInterceptor = HttpLoggingInterceptor()
        val okHttpClient = OkHttpClient().newBuilder()
            .addInterceptor(loggingInterceptor)
            .callTimeout(5, TimeUnit.SECONDS)
            .build()
        val retrofit = Retrofit.Builder().run {
            client(okHttpClient)
            baseUrl(baseUrl)
            addConverterFactory(GsonConverterFactory.create())
            build()
        }
        val api = retrofit.create(DohApi::class.java)
        // Network errors, non-2xx responses and conversion failures propagate to the caller;
        // inside the fetch methods they end that resolver's worker just as an empty answer does.
        return api.queryDoh(endpoint, name, type, contentType)
    }

    /**
     * Picks one of 40 TXT names at random, all0 through all39, because nextInt's upper bound is
     * exclusive. The answer is then parsed into addresses the same way as in the country lookup.
     */
    suspend fun fetchServerListByTxtHostname(): List<String> {
        val serverList = mutableListOf<String>()
        val multiWorker = MultiWorker<String>()
        val txtServerListHostname = SpSetting.INSTANCE.txtDnsServerListHostname
        if (txtServerListHostname.isEmpty()) {
            LogFacade.error("txt host empty!!")
            return serverList
        }
        val allTxtHostname = "all${Random.nextInt(0, 40)}.${txtServerListHostname}"
        for (server in SERVERS) {
            multiWorker.addSequenceWorker("worker-fetchServerListByTxtHostname-${server.baseUrl}") {
                var answerData = ""
                val dohResponse = queryDoh(server.baseUrl, server.endpoint, allTxtHostname, "TXT", server.contentType)
                dohResponse.answer!!.forEach {
                    if (it.type == 16 && !it.data.isNullOrEmpty()) {
                        LogFacade.debug("TrickyHostWorker bingo doh answer $it")
                        answerData = it.data
                    }
                }
                if (answerData.isEmpty()) throw RuntimeException("fetchServerListByTxtHostname $allTxtHostname empty ${server.baseUrl}")
                answerData
            }
        }

        val answerText =
            multiWorker.waitOne(2, 5000, 10000)
        if (answerText == null) {
            LogFacade.error("txt host txt $allTxtHostname emptry !!")
            return serverList
        }

        LogFacade.debug("fetchServerListByTxtHostname $allTxtHostname= $answerText")

        val txtList = answerText.replace("\"", "").split(";")
        for (txt in txtList) {
            try {
                val serverIp = IPUtil.long2inet(txt.toLong()).hostAddress
                LogFacade.debug("fetchServerListByTxtHostname $serverIp")
                serverList.add(serverIp)
            } catch (e: Throwable) {
            }
        }
        return serverList
    }

    /**
     * Resolves a fixed name as a CNAME and stores the target in
     * SpSetting.txtDnsServerListHostname, which both TXT server-list lookups read as their base
     * hostname.
     */
    suspend fun fetchTxtDnsServerListHostname() {
        val multiWorker = MultiWorker<String>()
        for (server in SERVERS) {
            multiWorker.addSequenceWorker("worker-fetchTxtDnsServerListHostname-${server.baseUrl}") {
                var host: String? = null
                val dohResponse = queryDoh(server.baseUrl, server.endpoint, "txt.dnsrelay.example", "CNAME", server.contentType)
                dohResponse.answer!!.forEach {
                    if (it.type == 5 && !it.data.isNullOrEmpty()) {
                        LogFacade.debug("TrickyHostWorker fetchTxtDnsServerListHostname answer $it")
                        // drop the trailing dot of the CNAME target
                        host = it.data.substring(0, it.data.length - 1)
                    }
                }
                if (host == null) throw RuntimeException("fetchTxtDnsServerListHostname null ${server.baseUrl}")
                host!!
            }
        }

        val host = multiWorker.waitOne(2, 5000, 10000)

        if (host != null) {
            // This uses the same case-insensitive rule as the websocket hostname: the setting is
            // written only on a real change, and a null result keeps the old value.
            if (host.compareTo(SpSetting.INSTANCE.txtDnsServerListHostname, true) != 0) {
                SpSetting.INSTANCE.txtDnsServerListHostname = host
            }
        }
    }
}

/*
 * Calls the VPN backend over HTTPS through Retrofit and Gson, and every request shares one
 * OkHttpClient that the init block builds. Each host-specific method builds a Retrofit instance
 * for a single hostname and sends device and app details read from VpnlibCore and Build. The
 * overloads that take a timeout send that call to every hostname from SpSetting through a
 * MultiWorker and return the result that waitOne gives back. A null result becomes a
 * RuntimeException.
 */
package com.talrenia.vpnlib.remote

import android.os.Build

import com.talrenia.vpnlib.VpnlibCore
import com.talrenia.vpnlib.base.SpSetting
import com.talrenia.vpnlib.bean.VpnAvailableCountry
import com.talrenia.vpnlib.bean.VpnServer
import com.talrenia.vpnlib.remote.bean.AvailableVpnServerCountryResponse
import com.talrenia.vpnlib.remote.bean.ClientInfoResult
import com.talrenia.vpnlib.remote.bean.RecommendVpnServerResult
import com.talrenia.vpnlib.remote.bean.TicketApiHttpResult
import com.talrenia.vpnlib.remote.bean.UserApiHttpResult
import com.talrenia.vpnlib.utils.MultiWorker

import app.vpn.remote.api.VpnApi

import app.logging.LogFacade

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Api {

    /**
     * Assigned once in the init block at the bottom. Because all calls share it, every Retrofit
     * instance reuses its connection pool, logging interceptor and timeouts.
     */
    private val apiHttpClient : OkHttpClient

    const val TAG = "API"

    suspend fun getClientInfo(hostname: String) : ClientInfoResult {
        val okHttpClient = apiHttpClient
        // The base URL is built from a bare hostname and must end in a slash for Retrofit to
        // accept it. A hostname that carries a scheme or path makes baseUrl throw
        // IllegalArgumentException. A fresh Retrofit is built on each call because the host
        // differs from call to call.
        val retrofit = Retrofit.Builder().client(okHttpClient).baseUrl("https://${hostname}/").run {
            addConverterFactory(GsonConverterFactory.create())
            this.build()
        }
        val api = retrofit.create(VpnApi::class.java)
        return api.fetchClientInfo()
    }

    suspend fun getRecommendVpnServers(host: String, country: String) : RecommendVpnServerResult {
        val okHttpClient = apiHttpClient
        val retrofit = Retrofit.Builder().client(okHttpClient).baseUrl("https://${host}/").run {
            addConverterFactory(GsonConverterFactory.create())
            this.build()
        }
        val api = retrofit.create(VpnApi::class.java)
        // Arguments are positional, so their order must match the parameter order of
        // VpnApi.getRecommendedServers. VpnlibCore values that may be null are sent as empty
        // strings.
        return api.getRecommendedServers(
            country,
            VpnlibCore.aid,
            Build.MODEL,
            "android",
            VpnlibCore.appBundleName,
            VpnlibCore.aid,
            VpnlibCore.appVersion,
            VpnlibCore.appName,
            Build.VERSION.SDK_INT.toString(),
            "android",
            "android",
            Build.BRAND,
            Build.MODEL,
            Build.MODEL,
            VpnlibCore.countryCode,
            VpnlibCore.timezone,
            VpnlibCore.language,
            VpnlibCore.screenSize,
            VpnlibCore.networkType ?: "",
            VpnlibCore.icc ?: "",
            VpnlibCore.mcc ?: ""
        )
    }

    suspend fun getVpnAvailableCountryList (host: String) : AvailableVpnServerCountryResponse {
        val okHttpClient = apiHttpClient
        val retrofit = Retrofit.Builder().client(okHttpClient).baseUrl("https://${host}/").run {
            addConverterFactory(GsonConverterFactory.create())
            this.build()
        }
        val api = retrofit.create(VpnApi::class.java)
        // Sends the same device fields in the same order as getRecommendVpnServers, without the
        // leading country.
        return api.fetchCountryList(
            VpnlibCore.aid,
            Build.MODEL,
            "android",
            VpnlibCore.appBundleName,
            VpnlibCore.aid,
            VpnlibCore.appVersion,
            VpnlibCore.appName,
            Build.VERSION.SDK_INT.toString(),
            "android",
            "android",
            Build.BRAND,
            Build.MODEL,
            Build.MODEL,
            VpnlibCore.countryCode,
            VpnlibCore.timezone,
            VpnlibCore.language,
            VpnlibCore.screenSize,
            VpnlibCore.networkType ?: "",
            VpnlibCore.icc ?: "",
            VpnlibCore.mcc ?: ""
            )
    }

    suspend fun getVpnServerTicket (host:String, server: VpnServer) : TicketApiHttpResult {
        val okHttpClient = apiHttpClient
        val retrofit = Retrofit.Builder().client(okHttpClient).baseUrl("https://${host}/").run {
            addConverterFactory(GsonConverterFactory.create())
            this.build()
        }
        val api = retrofit.create(VpnApi::class.java)
        // Unlike the other requests, this one carries the chosen server's vip, ip, title and
        // country fields alongside a smaller set of app fields.
        return api.requestTicket(
            VpnlibCore.aid,
            server.vip,
            Build.MODEL,
            server.ip,
            1,
            server.title,
            server.country,
            server.country,
            VpnlibCore.appBundleName,
            VpnlibCore.aid,
            VpnlibCore.appVersion,
            VpnlibCore.networkType ?: "",
            VpnlibCore.icc ?: "",
            VpnlibCore.mcc ?: ""
        )
    }

    suspend fun postUserInfoAndGetServerList (hostName: String) : UserApiHttpResult {
        val okHttpClient = apiHttpClient
        val retrofit = Retrofit.Builder().client(okHttpClient).baseUrl("https://${hostName}/").run {
            addConverterFactory(GsonConverterFactory.create())
            this.build()
        }
        val api = retrofit.create(VpnApi::class.java)
        // Sends the same positional device fields as getVpnAvailableCountryList.
        return api.registerUser(
            VpnlibCore.aid,
            Build.MODEL,
            "android",
            VpnlibCore.appBundleName,
            VpnlibCore.aid,
            VpnlibCore.appVersion,
            VpnlibCore.appName,
            Build.VERSION.SDK_INT.toString(),
            "android",
            "android",
            Build.BRAND,
            Build.MODEL,
            Build.MODEL,
            VpnlibCore.countryCode,
            VpnlibCore.timezone,
            VpnlibCore.language,
            VpnlibCore.screenSize,
            VpnlibCore.networkType ?: "",
            VpnlibCore.icc ?: "",
            VpnlibCore.mcc ?: ""
        )
    }

    suspend fun getClientInfo (timeout: Long) : ClientInfoResult {
        val multiWorker = MultiWorker<ClientInfoResult>()
        // Adds one worker per configured hostname, named after that hostname. Inside the lambda,
        // it is a String, so getClientInfo(it) resolves to the host overload and does not recurse
        // into this one.
        SpSetting.INSTANCE.getApiHostnames().toList().forEach {
            multiWorker.addSequenceWorker("getClientInfo-${it}") {
                val r = getClientInfo(it)
                LogFacade.debug("$TAG getClientInfo $it OK")
                r
            }
        }
        // A null from waitOne is turned into a RuntimeException, so callers get either a result or
        // an exception, never null.
        return multiWorker.waitOne(1, 5 * 1000, timeout) ?: throw RuntimeException("getClientInfo Failed")
    }

    /**
     * Works the same way as getClientInfo(timeout) and passes country unchanged to each host.
     */
    suspend fun getRecommendVpnServers (country: String, timeout: Long) : RecommendVpnServerResult {
        val multiWorker = MultiWorker<RecommendVpnServerResult>()
        SpSetting.INSTANCE.getApiHostnames().toList().forEach {
            multiWorker.addSequenceWorker("getRecommendVpnServers-${it}") {
                val r = getRecommendVpnServers(it, country)
                LogFacade.debug("$TAG getRecommendVpnServers $it OK")
                r
            }
        }
        return multiWorker.waitOne(1, 5 * 1000, timeout) ?: throw RuntimeException("getRecommendVpnServers Failed")
    }

    // 国家信息
    suspend fun getVpnServerInfoByCountry (timeout: Long) : ArrayList<VpnAvailableCountry> {
        val multiWorker = MultiWorker<AvailableVpnServerCountryResponse>()
        val vpnServerInfo = arrayListOf<VpnAvailableCountry>()
        SpSetting.INSTANCE.getApiHostnames().toList().forEach {
            multiWorker.addSequenceWorker("getVpnServerInfoByCountry-${it}") {
                val r = getVpnAvailableCountryList(it)
                LogFacade.debug("$TAG getVpnServerInfoByCountry $it OK")
                r
            }
        }
        // Only the single response returned by waitOne is converted, and nothing is merged across
        // hosts.
        val response = multiWorker.waitOne(1, 5 * 1000, timeout) ?: throw RuntimeException("getVpnServerInfoByCountry Failed")
        // A null list yields an empty result rather than an error. Each entry keeps only its
        // country and total, so a response with two entries becomes two VpnAvailableCountry items.
        response.list?.forEach {
            vpnServerInfo.add(VpnAvailableCountry(it.country, it.total))
        }
        return vpnServerInfo
    }

    // 请求票据
    suspend fun getVpnServerTicket(timeout: Long, server:VpnServer): TicketApiHttpResult {
        val multiWorker = MultiWorker<TicketApiHttpResult>()
        SpSetting.INSTANCE.getApiHostnames().toList().forEach {
            multiWorker.addSequenceWorker("getVpnServerTicket-${it}") {
                // The same server object is sent to every hostname.
                val r = getVpnServerTicket(it, server)
                LogFacade.debug("$TAG getVpnServerTicket $it OK")
                r
            }
        }
        return multiWorker.waitOne(1, 5 * 1000, timeout) ?: throw RuntimeException("getVpnServerTicket Failed")
    }

    suspend fun postUserInfoAndGetServerList (timeout: Long) : UserApiHttpResult {
        val multiWorker = MultiWorker<UserApiHttpResult>()
        SpSetting.INSTANCE.getApiHostnames().toList().forEach {
            multiWorker.addSequenceWorker("postUserInfoAndGetServerList-${it}") {
                // Unlike the other methods that query every host, this one logs no success line.
                postUserInfoAndGetServerList(it)
            }
        }
        return multiWorker.waitOne(1, 5 * 1000, timeout) ?: throw RuntimeException("postUserInfoAndGetServerList Failed")
    }

    /**
     * Runs when the object is first accessed. Since apiHttpClient has no initializer, it can only
     * be used after this block finishes.
     */
    init {
        // OkHttp's default read and write timeouts stay in place, and only the connect timeout is
        // raised to 30 seconds.
        val okHttpClientBuilder = OkHttpClient().newBuilder()
        val logging = HttpLoggingInterceptor()
        okHttpClientBuilder.apply {
            addInterceptor(logging)
            connectTimeout(30, TimeUnit.SECONDS)
        }
        apiHttpClient = okHttpClientBuilder.build()
    }
}

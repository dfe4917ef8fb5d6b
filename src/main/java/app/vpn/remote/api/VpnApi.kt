/*
 * Declares the backend calls the VPN layer makes: the country list, recommended servers, user
 * registration, a connection ticket and a client IP lookup. Every call except the lookup sends a
 * description of the device and app, split between query or form fields and HTTP headers named by
 * their annotations. The ticket call sends a shorter header set than the other three, along with
 * the server's ip and vip, a numeric dest and display fields. Responses become the named result
 * types through the converter of whatever Retrofit instance builds this interface.
 */
package app.vpn.remote.api

import com.talrenia.vpnlib.remote.bean.AvailableVpnServerCountryResponse
import com.talrenia.vpnlib.remote.bean.ClientInfoResult
import com.talrenia.vpnlib.remote.bean.RecommendVpnServerResult
import com.talrenia.vpnlib.remote.bean.TicketApiHttpResult
import com.talrenia.vpnlib.remote.bean.UserApiHttpResult

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit interface called from Kotlin coroutines: each method is a suspend function, so the
 * Continuation comes last and the return type is Object. Each path starts with a slash, so
 * Retrofit resolves it from the host root, not below a path in the base URL.
 */
interface VpnApi {
    /**
     * device_id, brand and platform go into the query string. The other seventeen parameters
     * become headers, each named by its annotation, so the server's header names are fixed here
     * and nowhere else.
     */
    @GET("/api/v1/nodes/country-list")
    suspend fun fetchCountryList(@Query("device_id") deviceId: String, @Query("brand") brand: String, @Query("platform") platform: String, @Header("bundle") bundleId: String, @Header("device") deviceInfo: String, @Header("version") versionInfo: String, @Header("name") name: String, @Header("system-version") systemVersion: String, @Header("system-name") systemName: String, @Header("device-os") deviceOS: String, @Header("device-brand") deviceBrand: String, @Header("device-name") deviceName: String, @Header("device-model") deviceModel: String, @Header("country-code") countryCode: String, @Header("timezone") timezone: String, @Header("language") language: String, @Header("screen-size") screenSize: String, @Header("network-type") networkType: String, @Header("ICC") icc: String, @Header("MCC") mcc: String): AvailableVpnServerCountryResponse

    /**
     * Every ticket request carries the fixed header debug: 1.
     */
    @Headers("debug: 1")
    @GET("/api/v1/vns/ticket")
    suspend fun requestTicket(@Query("device_id") deviceId: String, @Query("vip") virtualIP: String, @Query("brand") brand: String, @Query("ip") IP: String, @Query("dest") dest: Int, @Query("title") title: String, @Query("icon") icon: String, @Query("country") country: String, @Header("bundle") bundleId: String, @Header("device") deviceInfo: String, @Header("version") versionInfo: String, @Header("network-type") networkType: String, @Header("ICC") icc: String, @Header("MCC") mcc: String): TicketApiHttpResult

    /**
     * Sends the same seventeen headers and three device query fields as fetchCountryList, with an
     * added country query parameter placed first.
     */
    @GET("/api/v2/vns/recmd-nodes")
    suspend fun getRecommendedServers(@Query("country") country: String, @Query("device_id") deviceId: String, @Query("brand") brand: String, @Query("platform") platform: String, @Header("bundle") bundleId: String, @Header("device") deviceInfo: String, @Header("version") versionInfo: String, @Header("name") name: String, @Header("system-version") systemVersion: String, @Header("system-name") systemName: String, @Header("device-os") deviceOS: String, @Header("device-brand") deviceBrand: String, @Header("device-name") deviceName: String, @Header("device-model") deviceModel: String, @Header("country-code") countryCode: String, @Header("timezone") timezone: String, @Header("language") language: String, @Header("screen-size") screenSize: String, @Header("network-type") networkType: String, @Header("ICC") icc: String, @Header("MCC") mcc: String): RecommendVpnServerResult

    @FormUrlEncoded
    @POST("/api/v1/users")
    suspend fun registerUser(@Field("device_id") deviceId: String, @Field("brand") brand: String, @Field("platform") platform: String, @Header("bundle") bundleId: String, @Header("device") deviceInfo: String, @Header("version") versionInfo: String, @Header("name") name: String, @Header("system-version") systemVersion: String, @Header("system-name") systemName: String, @Header("device-os") deviceOS: String, @Header("device-brand") deviceBrand: String, @Header("device-name") deviceName: String, @Header("device-model") deviceModel: String, @Header("country-code") countryCode: String, @Header("timezone") timezone: String, @Header("language") language: String, @Header("screen-size") screenSize: String, @Header("network-type") networkType: String, @Header("ICC") icc: String, @Header("MCC") mcc: String): UserApiHttpResult

    /**
     * Takes no device parameters; the answer depends only on the request itself.
     */
    @GET("/api/cpi/ip-lookup")
    suspend fun fetchClientInfo(): ClientInfoResult
}

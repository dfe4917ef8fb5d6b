package app.vpn.remote.api;

import com.talrenia.vpnlib.remote.bean.AvailableVpnServerCountryResponse;
import com.talrenia.vpnlib.remote.bean.ClientInfoResult;
import com.talrenia.vpnlib.remote.bean.RecommendVpnServerResult;
import com.talrenia.vpnlib.remote.bean.TicketApiHttpResult;
import com.talrenia.vpnlib.remote.bean.UserApiHttpResult;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface called from Kotlin coroutines: each method is a suspend function, so the
 * Continuation comes last and the return type is Object. Each path starts with a slash, so
 * Retrofit resolves it from the host root, not below a path in the base URL.
 */
public interface VpnApi {
    @GET("/api/v1/nodes/country-list")
    Object fetchCountryList(@Query("device_id") String deviceId, @Query("brand") String brand, @Query("platform") String platform, @Header("bundle") String bundleId, @Header("device") String deviceInfo, @Header("version") String versionInfo, @Header("name") String name, @Header("system-version") String systemVersion, @Header("system-name") String systemName, @Header("device-os") String deviceOS, @Header("device-brand") String deviceBrand, @Header("device-name") String deviceName, @Header("device-model") String deviceModel, @Header("country-code") String countryCode, @Header("timezone") String timezone, @Header("language") String language, @Header("screen-size") String screenSize, @Header("network-type") String networkType, @Header("ICC") String icc, @Header("MCC") String mcc, Continuation<? super AvailableVpnServerCountryResponse> completion);

    /**
     * Every ticket request carries the fixed header debug: 1.
     */
    @Headers({"debug: 1"})
    @GET("/api/v1/vns/ticket")
    Object requestTicket(@Query("device_id") String deviceId, @Query("vip") String virtualIP, @Query("brand") String brand, @Query("ip") String IP, @Query("dest") int dest, @Query("title") String title, @Query("icon") String icon, @Query("country") String country, @Header("bundle") String bundleId, @Header("device") String deviceInfo, @Header("version") String versionInfo, @Header("network-type") String networkType, @Header("ICC") String icc, @Header("MCC") String mcc, Continuation<? super TicketApiHttpResult> completion);

    @GET("/api/v2/vns/recmd-nodes")
    Object getRecommendedServers(@Query("country") String country, @Query("device_id") String deviceId, @Query("brand") String brand, @Query("platform") String platform, @Header("bundle") String bundleId, @Header("device") String deviceInfo, @Header("version") String versionInfo, @Header("name") String name, @Header("system-version") String systemVersion, @Header("system-name") String systemName, @Header("device-os") String deviceOS, @Header("device-brand") String deviceBrand, @Header("device-name") String deviceName, @Header("device-model") String deviceModel, @Header("country-code") String countryCode, @Header("timezone") String timezone, @Header("language") String language, @Header("screen-size") String screenSize, @Header("network-type") String networkType, @Header("ICC") String icc, @Header("MCC") String mcc, Continuation<? super RecommendVpnServerResult> completion);

    @FormUrlEncoded
    @POST("/api/v1/users")
    Object registerUser(@Field("device_id") String deviceId, @Field("brand") String brand, @Field("platform") String platform, @Header("bundle") String bundleId, @Header("device") String deviceInfo, @Header("version") String versionInfo, @Header("name") String name, @Header("system-version") String systemVersion, @Header("system-name") String systemName, @Header("device-os") String deviceOS, @Header("device-brand") String deviceBrand, @Header("device-name") String deviceName, @Header("device-model") String deviceModel, @Header("country-code") String countryCode, @Header("timezone") String timezone, @Header("language") String language, @Header("screen-size") String screenSize, @Header("network-type") String networkType, @Header("ICC") String icc, @Header("MCC") String mcc, Continuation<? super UserApiHttpResult> completion);

    /**
     * Takes no device parameters; the answer depends only on the request itself.
     */
    @GET("/api/cpi/ip-lookup")
    Object fetchClientInfo(Continuation<? super ClientInfoResult> completion);
}

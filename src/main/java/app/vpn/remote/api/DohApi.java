/*
 * Retrofit DNS-over-HTTPS query as a Kotlin suspend call: endpoint fills the relative path, and
 * name, type and ct become query parameters.
 */
package app.vpn.remote.api;

import com.talrenia.vpnlib.remote.bean.DOHResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DohApi {
    @GET("{endpoint}")
    Object queryDoh(@Path("endpoint") String endpoint, @Query("name") String name, @Query("type") String type, @Query("ct") String contentType, Continuation<? super DOHResponse> completion);
}

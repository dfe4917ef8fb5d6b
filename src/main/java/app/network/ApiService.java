/*
 * Retrofit suspend endpoint; the leading slash resolves against the host root.
 */
package app.network;

import app.network.model.IpInfo;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

public interface ApiService {
    @GET("/api/cpi/ip-lookup")
    Object fetchIpInfo(Continuation<? super IpInfo> continuation);
}

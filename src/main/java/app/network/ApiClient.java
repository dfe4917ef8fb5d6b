/*
 * Builds one shared OkHttp client when the class loads, and on each request builds a Retrofit
 * instance whose base URL is read from shared preferences. It then runs the ip-lookup call as a
 * suspend function. AdPrefsHolder.sharedPreferences must be set before requestIpInfo is called, or
 * the call throws.
 */
package app.network;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.core.AdPrefsHolder;
import app.network.model.IpInfo;

public final class ApiClient {
    public static final ApiClient INSTANCE = null;
    public static final OkHttpClient client;
    static {
        // With no level set, the interceptor uses the library's default logging level.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.addInterceptor(loggingInterceptor);
        // Only the connect timeout is changed; read and write timeouts keep the OkHttp defaults.
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        client = clientBuilder.build();
    }
    public static final Object requestIpInfo(Continuation<? super IpInfo> continuation) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);
        // The API host comes from shared preferences, with a built-in default.
        StringBuilder baseUrlBuilder = new StringBuilder().append("https://");
        SharedPreferences sharedPreferences = AdPrefsHolder.sharedPreferences;
        // This is the Kotlin lateinit check, which throws while the holder is unset.
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        baseUrlBuilder.append(sharedPreferences.getString("api_host_name", "api.host.example"));
        baseUrlBuilder.append('/');
        retrofitBuilder.baseUrl(baseUrlBuilder.toString());
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        retrofitBuilder.addConverterFactory(converterFactory);
        Retrofit retrofit = retrofitBuilder.build();
        Intrinsics.checkNotNullExpressionValue(retrofit, "apiRetrofit");
        // A new Retrofit and service proxy is made on each call, so a host change in preferences
        // applies to the next request.
        return retrofit.create(ApiService.class).fetchIpInfo(continuation);
    }
}

package app.network;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import p.q.d;
import p.t.c.k_2;

import t.e0;

import y.z_2;

import app.core.AdPrefsHolder;
import app.network.model.IpInfo;

public final class ApiClient {
    public static final ApiClient INSTANCE = null;
    public static final e0 client;
    static {
        t.s0.a loggingInterceptor = new t.s0.a(null, 1);
        e0.a clientBuilder = new e0().b();
        clientBuilder.a(loggingInterceptor);
        clientBuilder.b(30L, TimeUnit.SECONDS);
        client = new e0(clientBuilder);
    }
    /**
     * A new builder is made on every call, so the stored host is reread each time and a changed
     * api_host_name takes effect on the next request.
     */
    public static final Object requestIpInfo(d<? super IpInfo> continuation) {
        z_2.b_2 retrofitBuilder = new z_2.b_2();
        retrofitBuilder.c(client);
        // The API host comes from shared preferences, with a built-in default.
        StringBuilder baseUrlBuilder = new StringBuilder().append("https://");
        SharedPreferences sharedPreferences = AdPrefsHolder.sharedPreferences;
        // AdPrefsHolder must hold preferences before the first request; otherwise this throws
        // instead of using the default host.
        if (sharedPreferences == null) {
            k_2.l("sharedPreferences");
            throw null;
        }
        baseUrlBuilder.append(sharedPreferences.getString("api_host_name", "api.host.example"));
        baseUrlBuilder.append('/');
        retrofitBuilder.a(baseUrlBuilder.toString());
        y.e0.a.a callAdapterFactory = y.e0.a.a.c();
        retrofitBuilder.d.add(callAdapterFactory);
        z_2 retrofit = retrofitBuilder.b();
        k_2.d(retrofit, "apiRetrofit");
        return retrofit.b(ApiService.class).fetchIpInfo(continuation);
    }
}

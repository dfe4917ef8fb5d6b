/*
 * Decides from the client's country whether ads stay in strict mode. When a ClientIpInfo arrives,
 * it checks the country against the remote config value countries_load_ad_when_vpn_connected and
 * stores the verdict in VpnStateHolder.strictAdMode. It starts AdInitializer right away only when
 * strict mode is off.
 */
package app.core;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.logging.LogFacade;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ClientIpObserver implements Observer {
    public final Context appContext;

    public ClientIpObserver(Context context) {
        this.appContext = context;
    }

    @Override
    public void onChanged(Object value) {
        boolean strictAdUser;
        ClientIpInfo clientIpInfo = (ClientIpInfo) value;
        String country = clientIpInfo.country;
        // When the lookup gave no country, the device locale's region is used instead. That region
        // can be empty, and an empty country counts as strict below.
        if (country == null) {
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            country = locale.getCountry();
            Intrinsics.checkNotNullExpressionValue(country, "Locale.getDefault().country");
        }
        FirebaseRemoteConfig remoteConfig = RemoteConfigHolder.remoteConfig;
        if (remoteConfig != null) {
            String countries = remoteConfig.getString("countries_load_ad_when_vpn_connected");
            Intrinsics.checkNotNullExpressionValue(countries, "firebaseRemoteConfig.get\u2026ad_ad_when_vpn_connected)");
            // The match is a case-insensitive substring search in the raw config string, not a
            // split list. With "US,DE", a country of "de" is found and stays strict. "FR" is not
            // found, which turns strict mode off and initializes ads here.
            if (!(country.length() == 0) && StringsKt.indexOf(countries, country, 0, true) == -1) {
                LogFacade.debug("AppCore isStrictAdUser=false, county=" + country);
                strictAdUser = false;
            } else {
                LogFacade.debug("AppCore isStrictAdUser=true, county=" + country);
                strictAdUser = true;
            }
            VpnStateHolder.strictAdMode = strictAdUser;
            StringBuilder builder = new StringBuilder("AppCore clientIpInfoLiveData=");
            builder.append(clientIpInfo);
            builder.append(", StrictAdMode=");
            builder.append(VpnStateHolder.strictAdMode);
            LogFacade.debug(builder.toString());
            Context context = this.appContext;
            Intrinsics.checkNotNullParameter(context, "context");
            // In strict mode nothing is initialized here; ads are set up later by
            // VpnConnectedObserver once the VPN connects.
            if (!VpnStateHolder.strictAdMode) {
                AdInitializer.initialize(context);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("firebaseRemoteConfig");
        throw null;
    }
}

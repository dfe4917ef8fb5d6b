/*
 * Reacts to VPN connection events from the VPN library. On a connect it initializes ads, starts a
 * remote config fetch unless an earlier one succeeded, and requests the Firebase token. Every
 * unhandled event, connect or disconnect, is then reposted to VpnStateHolder.vpnConnectedEvent for
 * the rest of the app.
 */
package app.core;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.logging.LogFacade;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talrenia.vpnlib.base.Event;

import kotlin.jvm.internal.Intrinsics;

public final class VpnConnectedObserver implements Observer {
    public final Context appContext;

    public VpnConnectedObserver(Context context) {
        this.appContext = context;
    }

    @Override
    public void onChanged(Object value) {
        Boolean contentIfNotHandled = (Boolean) ((Event) value).getContentIfNotHandled();
        // An event whose content was already taken yields null and is ignored entirely, so neither
        // the setup nor the repost runs for it.
        if (contentIfNotHandled != null) {
            boolean connected = contentIfNotHandled.booleanValue();
            if (connected) {
                LogFacade.debug("AppCore vpnConnectedEvent=" + connected);
                Context context = this.appContext;
                Intrinsics.checkNotNullParameter(context, "context");
                // This path ignores strictAdMode, unlike ClientIpObserver; AdInitializer's own
                // flag keeps the setup from repeating.
                AdInitializer.initialize(context);
                if (!RemoteConfigHolder.fetchSucceeded) {
                    FirebaseRemoteConfig remoteConfig = RemoteConfigHolder.remoteConfig;
                    if (remoteConfig != null) {
                        // fetch and activate the remote config values
                        remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigFetchListener.instance);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseRemoteConfig");
                        throw null;
                    }
                }
                FirebaseTokenFetcher.instance.fetchFirebaseToken();
            }
            VpnStateHolder.vpnConnectedEvent.postValue(new Event<>(Boolean.valueOf(connected)));
        }
    }
}

/*
 * A singleton observer that logs whether VPN permission is required and does nothing else. A null
 * value is logged first and then fails the not-null check.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;

import app.logging.LogFacade;

import kotlin.jvm.internal.Intrinsics;

public final class VpnPermissionObserver<T> implements Observer {
    public static final VpnPermissionObserver INSTANCE = new VpnPermissionObserver<>();

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        Boolean required = (Boolean) value;
        LogFacade.e("connectToVpnServer vpnPermissionRequired = " + required);
        Intrinsics.checkNotNullExpressionValue(required, "it");
    }
}

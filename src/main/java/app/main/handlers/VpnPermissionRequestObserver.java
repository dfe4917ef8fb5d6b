/*
 * When the value asks for VPN permission and the view model does not already record Granted, asks
 * the system through VpnService.prepare. A null result means the permission is already held, so
 * the state is set to Granted directly. Otherwise the returned consent intent goes to
 * VpnPermissionPromptCoroutine, launched in the activity's lifecycle scope so it is cancelled when
 * the activity is destroyed. A false value does nothing, and a null value fails the not-null
 * check.
 */
package app.main.handlers;

import android.content.Intent;
import android.net.VpnService;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import app.vpn.model.VpnPermissionState;

import com.sec.light.browser.MainActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class VpnPermissionRequestObserver<T> implements Observer {

    public final MainActivity activity;

    public VpnPermissionRequestObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        Boolean requireVpnPermission = (Boolean) value;
        Intrinsics.checkNotNullExpressionValue(requireVpnPermission, "requireVpnPermission");
        if (requireVpnPermission.booleanValue()) {
            MainActivity mainActivity = this.activity;
            VpnPermissionState vpnPermissionState = mainActivity.getVpnViewModel().getVpnPermissionState();
            VpnPermissionState granted = VpnPermissionState.Granted;
            // Checking the stored state first skips the system call once the permission is
            // recorded.
            if (vpnPermissionState != granted) {
                Intent prepare = VpnService.prepare(this.activity);
                if (prepare == null) {
                    // Permission already given by the system
                    this.activity.getVpnViewModel().setVpnPermissionState(granted);
                } else {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VpnPermissionPromptCoroutine(this, prepare, null));
                }
            }
        }
    }
}

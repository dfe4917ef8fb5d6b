/*
 * Reacts to a chosen country by logging it and asking the activity's VPN view model to start the
 * VPN for that country, with the activity as context. A null value is logged and then fails the
 * not-null check before startVpnByCountry runs.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;

import app.logging.LogFacade;
import app.vpn.model.MainVpnViewModel;

import com.sec.light.browser.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ServerSelectObserver<T> implements Observer {

    public final MainActivity activity;

    public ServerSelectObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        String country = (String) value;
        LogFacade.debug("choose_server_item startVpnByCountry country = " + country);
        MainActivity mainActivity = this.activity;
        MainVpnViewModel vpnViewModel = mainActivity.getVpnViewModel();
        MainActivity context = this.activity;
        Intrinsics.checkNotNullExpressionValue(country, "o");
        vpnViewModel.startVpnByCountry(context, country);
    }
}

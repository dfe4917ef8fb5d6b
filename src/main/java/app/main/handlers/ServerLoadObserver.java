package app.main.handlers;

import androidx.lifecycle.Observer;

import app.logging.LogFacade;
import util.text.StringBuilderHelper;
import app.vpn.model2.VpnServerListState;

import com.talrenia.vpnlib.bean.VpnRepoStatus;
import com.sec.light.browser.MainActivity;

public final class ServerLoadObserver<T> implements Observer {

    public final MainActivity activity;

    public ServerLoadObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        String statusMessage;
        VpnServerListState vpnServerListState = (VpnServerListState) value;
        VpnRepoStatus vpnRepoStatus = vpnServerListState.status;
        // Success logs the count and then returns, so the statusMessage log at the end runs only for
        // Loading and Error.
        if (vpnRepoStatus instanceof VpnRepoStatus.Success) {
            StringBuilder message = StringBuilderHelper.newBuilder("loading server count=");
            message.append(vpnServerListState.vpnServers.size());
            LogFacade.e(message.toString());
            LogFacade.e("loading server autoConnectAction=" + this.activity.autoConnectAction);
            LogFacade.e("loading server homeActivityViewModel.isVpnNotConnected()=" + this.activity.getVpnViewModel().isVpnNotConnected());
            MainActivity mainActivity = this.activity;
            // The server load time is updated only when autoConnectAction is set and the VPN is
            // not connected.
            if (mainActivity.autoConnectAction && mainActivity.getVpnViewModel().isVpnNotConnected()) {
                MainActivity.updateServerLoadTime(this.activity);
                return;
            }
            return;
        }
        if (vpnRepoStatus instanceof VpnRepoStatus.Loading) {
            statusMessage = "loading servers";
        } else if (vpnRepoStatus instanceof VpnRepoStatus.Error) {
            statusMessage = "loading servers error ";
        } else {
            // Any other status is ignored without logging.
            return;
        }
        LogFacade.e(statusMessage);
    }
}

package app.main.handlers;

import androidx.lifecycle.Observer;

import app.logging.LogFacade;

import com.talrenia.vpnlib.bean.VpnState;
import com.talrenia.vpnlib.bean.VpnStatistics;

public final class VpnStateLogObserver<T> implements Observer {
    public static final VpnStateLogObserver INSTANCE = new VpnStateLogObserver<>();

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        VpnStatistics vpnStatistics = (VpnStatistics) obj;
        String str;
        // Connected is matched first, so the switch never sees it.
        if (vpnStatistics.getVpnState() == VpnState.Connected) {
            str = "connectToVpnServer VpnState.Connected";
        } else {
            // The cases follow VpnState's declaration order, so reordering that enum changes which
            // message is logged. Ordinal 3 has no case, and it returns through default without
            // logging.
            switch (vpnStatistics.getVpnState().ordinal()) {
                case 0:
                    str = "connectToVpnServer VpnState.NotConnect";
                    break;
                case 1:
                    str = "connectToVpnServer VpnState.FetchingServer";
                    break;
                case 2:
                    str = "connectToVpnServer VpnState.Connecting";
                    break;
                case 4:
                    str = "connectToVpnServer VpnState.Stopping";
                    break;
                case 5:
                    str = "connectToVpnServer VpnState.Stopped";
                    break;
                case 6:
                    str = "connectToVpnServer VpnState.Error ";
                    break;
                default:
                    return;
            }
        }
        LogFacade.debug(str);
    }
}

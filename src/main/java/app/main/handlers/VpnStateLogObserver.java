/*
 * A singleton observer that turns each VPN state in the statistics into a fixed debug log line.
 * Connected is handled before the switch and six other states inside it.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;

import app.logging.LogFacade;

import com.talrenia.vpnlib.bean.VpnState;
import com.talrenia.vpnlib.bean.VpnStatistics;

public final class VpnStateLogObserver<T> implements Observer {
    public static final VpnStateLogObserver INSTANCE = new VpnStateLogObserver<>();

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        VpnStatistics vpnStatistics = (VpnStatistics) value;
        String message;
        // A null statistics value throws here, because getVpnState is called on it directly.
        if (vpnStatistics.getVpnState() == VpnState.Connected) {
            message = "connectToVpnServer VpnState.Connected";
        } else {
            // A state without a case returns through default without logging.
            switch (vpnStatistics.getVpnState()) {
                case NotConnect:
                    message = "connectToVpnServer VpnState.NotConnect";
                    break;
                case FetchingServer:
                    message = "connectToVpnServer VpnState.FetchingServer";
                    break;
                case Connecting:
                    message = "connectToVpnServer VpnState.Connecting";
                    break;
                case Stopping:
                    message = "connectToVpnServer VpnState.Stopping";
                    break;
                case Stopped:
                    message = "connectToVpnServer VpnState.Stopped";
                    break;
                case Error:
                    // Unlike the other messages, this one ends with a space.
                    message = "connectToVpnServer VpnState.Error ";
                    break;
                default:
                    return;
            }
        }
        // Reached for Connected and the six named states, so each change observed in those states
        // writes exactly one line.
        LogFacade.debug(message);
    }
}

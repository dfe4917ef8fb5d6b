/*
 * A stateless singleton observer that logs the statistics carried by a VPN-disconnected event. A
 * null event, or one whose content is already handled, logs nothing.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;

import app.logging.LogFacade;

import com.talrenia.vpnlib.base.Event;
import com.talrenia.vpnlib.bean.VpnStatistics;

public final class VpnDisconnectObserver<T> implements Observer {
    public static final VpnDisconnectObserver INSTANCE = new VpnDisconnectObserver<>();

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        Event event = (Event) value;
        if (event != null) {
            VpnStatistics vpnStatistics = (VpnStatistics) event.getContentIfNotHandled();
            if (vpnStatistics != null) {
                LogFacade.debug("vpnDisconnectedEvent start vpnStatistics = " + vpnStatistics);
            }
        }
    }
}

/*
 * Shares VPN-related state across the app: LiveData for connect, disconnect and server lists, the
 * strict ad flag, state text fields and device facts. Three of the LiveData fields hold objects
 * returned by the VPN library core. vpnConnectedEvent is created here and filled by
 * VpnConnectedObserver.
 */
package app.core;

import androidx.lifecycle.MutableLiveData;

import app.vpn.model2.VpnServerListState;

import com.talrenia.vpnlib.VpnlibCore;
import com.talrenia.vpnlib.base.Event;
import com.talrenia.vpnlib.bean.VpnAvailableCountry;
import com.talrenia.vpnlib.bean.VpnState;
import com.talrenia.vpnlib.bean.VpnStatistics;

import java.util.ArrayList;

public final class VpnStateHolder {
    public static final VpnStateHolder instance = null;
    public static final MutableLiveData<Event<Boolean>> vpnConnectedEvent = new MutableLiveData<>();
    public static final MutableLiveData<Event<VpnStatistics>> vpnDisconnectedEvent;
    public static final MutableLiveData<VpnServerListState> vpnServerRepoLiveData;
    public static final MutableLiveData<ArrayList<VpnAvailableCountry>> vpnServerInfoByCountryLiveData;
    /**
     * Starts true, so ads stay in strict mode until ClientIpObserver sees a country that is not in
     * the configured list.
     */
    public static boolean strictAdMode = true;
    public static String vpnStateText = null;
    public static String vpnStateTitle = null;
    public static String vpnStateDetail = null;
    public static String vpnStateMessage = null;
    /** Device facts copied from the VPN library core at app start. */
    public static String aid = "";
    public static String networkType = null;
    public static String icc = null;
    public static String mcc = null;

    static {
        VpnlibCore core = VpnlibCore.INSTANCE;
        vpnDisconnectedEvent = core.getVpnDisconnectedEvent();
        vpnServerRepoLiveData = core.getVpnServerRepoLiveData();
        vpnServerInfoByCountryLiveData = core.getVpnServerInfoByCountryLiveData();
    }

    public static final boolean isVpnConnected() {
        return VpnlibCore.INSTANCE.isVpnConnected();
    }

    /** No tunnel is up or on its way (not connected, stopped or failed). */
    public static boolean isVpnNotConnected() {
        // A missing statistics value counts as not connected. Any state besides the three listed
        // below returns false.
        VpnStatistics statistics = VpnlibCore.INSTANCE.getVpnStatisticLiveData().getValue();
        if (statistics == null) {
            return true;
        }
        VpnState state = statistics.getVpnState();
        return state == VpnState.NotConnect || state == VpnState.Stopped || state == VpnState.Error;
    }
}

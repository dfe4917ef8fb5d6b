/*
 * Pairs a repository status with the server list it describes. Both are required non-null at
 * construction, though the public fields can be reassigned later without checks.
 */
package app.vpn.model2;

import com.talrenia.vpnlib.bean.VpnRepoStatus;
import com.talrenia.vpnlib.bean.VpnServer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VpnServerListState {
    public VpnServerListState(VpnRepoStatus status, List<VpnServer> vpnServers) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(vpnServers, "vpnServers");
        this.status = status;
        // The list reference is stored directly, so later changes by the caller show through.
        this.vpnServers = vpnServers;
    }

    public VpnRepoStatus status;
    public List<VpnServer> vpnServers;
}

package app.net.ip;

import com.network.tools.IPUtil;

/** The name IpSubnet uses for com.network.tools.IPUtil (one utility, no members of its own). */
public final class IpConversions extends IPUtil {
    private IpConversions() {
    }
}

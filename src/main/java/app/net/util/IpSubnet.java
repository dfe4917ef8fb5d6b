/*
 * Holds an IPv4 address with a prefix length and derives the subnet's network and broadcast
 * addresses by treating the address as a 32-bit number.
 */
package app.net.util;

import android.util.Log;

import com.network.tools.IPUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IpSubnet implements Comparable {

    public InetAddress address;
    public int prefixLength;

    @Override
    public String toString() {
        return address.getHostAddress() + "/" + prefixLength + "=" + getNetworkAddress().getHostAddress() + "..." + getBroadcastAddress().getHostAddress();
    }

    public InetAddress getBroadcastAddress() {
        long networkLong = IPUtil.inet2long(this.address) & (-4294967296L >> this.prefixLength & 0xffffffffL);
        long broadcastLong = networkLong + (1L << (32 - this.prefixLength)) - 1L;
        return IPUtil.long2inet(broadcastLong);
    }

    public InetAddress getNetworkAddress() {
        long networkLong = IPUtil.inet2long(address) & (-4294967296L >> this.prefixLength & 0xffffffffL);
        return IPUtil.long2inet(networkLong);
    }

    /**
     * Orders by numeric address only and ignores prefix length, so two subnets with the same
     * address compare equal.
     */
    @Override
    public int compareTo(Object o) {
        IpSubnet rhs = (IpSubnet) o;
        return Long.valueOf(IPUtil.inet2long(address)).compareTo(Long.valueOf(IPUtil.inet2long(rhs.address)));
    }

    public IpSubnet(String address, int prefixLength) {
        // If the name cannot be resolved, the error is only logged: address stays null, and
        // prefixLength stays 0 because it is assigned after the lookup.
        try {
            this.address = InetAddress.getByName(address);
            this.prefixLength = prefixLength;
        } catch (UnknownHostException e) {
            Log.e("Apls.IPUtil", e.toString() + "\n" + android.util.Log.getStackTraceString(e));
        }
    }

    public IpSubnet(InetAddress address, int prefixLength) {
        this.address = address;
        this.prefixLength = prefixLength;
    }

}

package app.net.util;

import android.util.Log;

import app.net.ip.IpConversions;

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
        long address_long = IpConversions.toLong(this.address) & (-4294967296L >> this.prefixLength & 0xffffffffL);
        long broadcast_long = address_long + (1L << (32 - this.prefixLength)) - 1L;
        InetAddress broadcast_address = IpConversions.fromLong(broadcast_long);
        return broadcast_address;
    }

    public InetAddress getNetworkAddress() {
        long address_long = IpConversions.toLong(address) & (-4294967296L >> this.prefixLength & 0xffffffffL);
        InetAddress network_address = IpConversions.fromLong(address_long);
        return network_address;
    }

    @Override
    public int compareTo(Object o) {
        IpSubnet rhs = (IpSubnet) o;
        return Long.valueOf(IpConversions.toLong(address)).compareTo(Long.valueOf(IpConversions.toLong(rhs.address)));
    }

    public IpSubnet(String address, int prefixLength) {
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

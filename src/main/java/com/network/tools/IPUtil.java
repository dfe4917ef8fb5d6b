/*
 * Static, stateless conversions between addresses and numbers.
 */
package com.network.tools;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * IPv4 address to and from its big-endian unsigned 32-bit value (127.0.0.1 = 2130706433).
 */
public class IPUtil {
    /**
     * Only the low 32 bits count; for example, 4294967297 gives 0.0.0.1.
     */
    public static InetAddress long2inet(long value) {
        byte[] bytes = new byte[] {
            (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value
        };
        try {
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static long inet2long(InetAddress address) {
        long value = 0;
        for (byte b : address.getAddress()) {
            // The & 0xff undoes sign extension, so byte 0xC0 adds 192, not -64. A 16-byte IPv6
            // address keeps only its last 8 bytes.
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }
}
